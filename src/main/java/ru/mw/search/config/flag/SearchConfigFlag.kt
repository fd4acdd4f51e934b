/*
 * Holds two boolean flags read from JSON by Jackson; unknown JSON properties are skipped instead
 * of failing deserialization.
 */
package ru.mw.search.config.flag

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchConfigFlag (
    @JsonProperty("newSearch")
    val newSearch: Boolean,
    @JsonProperty("remoteSearch")
    val remoteSearch: Boolean
)
