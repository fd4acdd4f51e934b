/*
 * Top-level catalog response holding an id, an optional name and a list of entries, each read as a
 * provider or a category according to its type field.
 */
package ru.mw.providersCatalogue.dataClasses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
data class Catalog(
        @JsonProperty("id")
        val id: Long,
        @JsonProperty("name")
        val name: String?,
        @JsonProperty("items")
        val items: List<CatalogItem>? )
