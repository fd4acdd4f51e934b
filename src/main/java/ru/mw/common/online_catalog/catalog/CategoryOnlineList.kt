package ru.mw.common.online_catalog.catalog

/**
 * Holds only category entries, in the order the catalog returned them.
 */
data class CategoryOnlineList(
        val list: List<CategoryOnlineItem>
)
