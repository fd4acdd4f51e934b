/*
 * Actions the provider-list screen can dispatch: opening with an alias, loading or retrying the
 * page, leaving it, and choosing a provider.
 */
package ru.mw.common.online_catalog.provider_list

sealed class ProviderListAction {
    internal data class StartWithAliasAction(val alias: String) : ProviderListAction()
    internal object LoadPageAction : ProviderListAction()
    internal object RetryAction : ProviderListAction()
    internal object BackAction : ProviderListAction()
    internal object CloseAction : ProviderListAction()
    internal data class ClickProviderAction(val title: String, val providerId: Long) : ProviderListAction()
}
