/*
 * Maps a provider that is itself a CatalogItem, with a numeric id plus names, logo, description,
 * keys and site URL.
 */
package catalog.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field except id is nullable, so JSON may omit them, and nulls are dropped on write.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class ProviderDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("shortName")
    val shortName: String?,
    @JsonProperty("longName")
    val longName: String?,
    @JsonProperty("logoUrl")
    val logoUrl: String?,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("keys")
    val keys: String?,
    @JsonProperty("siteUrl")
    val siteUrl: String?
) : CatalogItem()
