/*
 * Flag payload that Jackson deserializes from the enabled and pushSound properties.
 */
package ru.mw.featurestoggle.feature.qiwiSound

import com.fasterxml.jackson.annotation.JsonProperty

data class QiwiSoundFlag(
        @param:JsonProperty("enabled") val enabled: Boolean,
        @param:JsonProperty("pushSound") val pushSound: PushSound)
