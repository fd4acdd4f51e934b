package io

import ru.mw.utils.ui.adapters.Diffable

/**
 * One category row of the online catalog (OnlineCatalogFragment): its title, the alias the click
 * sends, and its logo.
 */
data class CategoryItem(
    val title: String,
    val alias: String,
    val logoUrlPng: String,
) : Diffable<String> {

    override fun getDiffId(): String = alias
}
