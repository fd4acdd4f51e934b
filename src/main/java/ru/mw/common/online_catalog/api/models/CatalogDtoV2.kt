/*
 * Serializable catalog with an id, a name and a list of items.
 */
package ru.mw.common.online_catalog.api.models

import kotlinx.serialization.Serializable

@Serializable
data class CatalogDtoV2(
    val id: Long,
    val name: String,
    val items: List<ru.mw.common.online_catalog.api.models.CatalogItem>
)
