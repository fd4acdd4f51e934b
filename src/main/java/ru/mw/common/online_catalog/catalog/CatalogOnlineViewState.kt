/*
 * Catalog screen state; a null field means unchanged when the view model merges states, except
 * error.
 */
package ru.mw.common.online_catalog.catalog

import ru.mw.common.viewmodel.ActionableAlert

data class CatalogOnlineViewState(
        val isLoading: Boolean? = null,
        val error: ActionableAlert<CatalogAction>? = null,
        val categories: CategoryOnlineList? = null,
        val catalogName: String? = null
)
