/*
 * Serializable filter with a nullable lastItemId and a limit that defaults to 20.
 */
package ru.mw.common.online_catalog.api.models

import kotlinx.serialization.Serializable

@Serializable
data class CatalogItemFilter(
    val lastItemId: Long?,
    val limit: Long = 20
)
