package ru.mw.common.online_catalog.catalog

/**
 * Holds only category entries, in the order the catalog returned them.
 */
data class CategoryOnlineList(
        val list: List<CategoryOnlineItem>
)

/**
 * The name the online catalog screen gives the category list.
 */
typealias CategoriesRoot = CategoryOnlineList
