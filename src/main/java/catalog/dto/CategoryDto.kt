/*
 * Maps a category that is itself a CatalogItem, with an optional parent, names, logos, alias and
 * nested items.
 */
package catalog.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key items binds to the categories property, a var, so it can be reassigned after
 * reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class CategoryDto(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("parentId")
    val parentId: String?,
    @JsonProperty("name")
    val name: String?,
    @JsonProperty("logoUrl")
    val logoUrl: String?,
    @JsonProperty("mobLogoUrl")
    val mobLogoUrl: String?,
    @JsonProperty("alias")
    val alias: String?,
    @JsonProperty("items")
    var categories: List<CatalogItem>?
) : CatalogItem()
