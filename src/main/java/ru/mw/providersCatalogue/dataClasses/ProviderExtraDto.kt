/*
 * A single key and value from a provider's extras list, read by ProviderDto's flag lookup and
 * copied into ProviderExtra.
 */
package ru.mw.providersCatalogue.dataClasses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
class ProviderExtraDto (
        @JsonProperty("key")
        val key: String,
        @JsonProperty("value")
        val value: String
)
