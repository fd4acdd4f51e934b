/*
 * Sealed serializable base for catalog items; every subtype must supply an id.
 */
package ru.mw.common.online_catalog.api.models

import kotlinx.serialization.Serializable

@Serializable
sealed class CatalogItem {
    abstract val id: Long
}
