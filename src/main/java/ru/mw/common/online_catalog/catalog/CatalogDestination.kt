/*
 * Navigation targets the catalog view model emits: closing the screen or opening one category.
 */
package ru.mw.common.online_catalog.catalog

sealed class CatalogDestination {
    object Dismiss : CatalogDestination()
    data class GotoCategoryCatalogOnlineDestination(val title: String, val alias: String) : CatalogDestination()
}
