/*
 * Category node of the catalog, decoded as a CatalogItem when the serial name is CATEGORY.
 */
package ru.mw.common.online_catalog.api.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent items in the input decode to null, not an empty list.
 */
@Serializable
@SerialName("CATEGORY")
data class CategoryDtoV2(override val id: Long, val name: String, val logoUrl: String, val alias: String, val items: List<CatalogItem>? = null) : CatalogItem()
