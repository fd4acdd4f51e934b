/*
 * Flag that is disabled by default and also carries a nullable path read from JSON.
 */
package ru.mw.featurestoggle

import com.fasterxml.jackson.annotation.JsonProperty

class FeatureWithPath(@JsonProperty("path") val path: String?) : SimpleWalletFeatureFlag(false)
