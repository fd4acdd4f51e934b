package ru.mw.onlineCatalog.view

import ru.mw.utils.ui.adapters.Diffable

/**
 * One row of the online catalog's category list: what OnlineCatalogFragment builds from each
 * CategoryOnlineItem and binds (title, logo) and sends on click (title, alias). The alias names
 * the category, so it is the row's id.
 */
data class CategoryItem(
    val title: String,
    val alias: String,
    val logoUrlPng: String
) : Diffable<Any> {
    override fun getDiffId(): Any = alias
}
