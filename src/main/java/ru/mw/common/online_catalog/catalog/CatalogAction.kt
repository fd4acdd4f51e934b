/*
 * Actions the catalog view model handles; only a category click carries data, its title and alias.
 */
package ru.mw.common.online_catalog.catalog

sealed class CatalogAction {
    object Close : CatalogAction()
    object Back : CatalogAction()
    object Retry : CatalogAction()
    object LoadPage : CatalogAction()
    data class ClickCategoryAction(val title: String, val alias: String) : CatalogAction()
}
