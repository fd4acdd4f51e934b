/*
 * Provider list screen state; fields default to null, so a state names only what it sets.
 */
package ru.mw.common.online_catalog.provider_list

import ru.mw.common.viewmodel.ActionableAlert

data class ProviderListOnlineViewState(
    val isLoading: Boolean? = null,
    val error: ActionableAlert<ProviderListAction>? = null,
    val providerList: ProviderOnlineList? = null,
    val title: String? = null
)
