/*
 * Flag payload holding a StoriesConfig parsed from the "config" field. Other JSON fields are
 * ignored during deserialization.
 */
package ru.mw.featurestoggle.feature.stories

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class StoriesFlag(@JsonProperty("config") val config: StoriesConfig)
