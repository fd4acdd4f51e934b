package ru.mw.common.online_catalog.provider_list

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.online_catalog.provider_list.ProviderListAction.BackAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.ClickProviderAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.CloseAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.LoadPageAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.RetryAction
import ru.mw.common.online_catalog.provider_list.ProviderListAction.StartWithAliasAction

/**
 * Every event is silently dropped when analytics is null.
 */
class ProviderListAnalytics(private val analytics: KNWalletAnalytics? = null) {

    fun track(alias: String?, action: ProviderListAction) {
        // Covers every action subclass; a new action needs its own branch and event here.
        when (action) {
            is StartWithAliasAction -> trackOpenPage(action.alias)
            LoadPageAction -> trackLoadPage(alias)
            is ClickProviderAction -> trackProviderClick(alias, action.providerId)
            RetryAction -> trackRetry(alias)
            CloseAction -> trackClose(alias)
            BackAction -> trackBack(alias)
        }
    }

    /**
     * Not reached through track(), so errors are reported only where this is called directly; the
     * user message goes before the alias.
     */
    fun trackError(alias: String?, e: Throwable) {
        analytics?.event(
            ProviderListConstants.analyticsCategory,
            "Show",
            "Error",
            e.userMessage,
            alias
        )
    }

    /**
     * Open and load events put the alias in label; click events put the button text there and pass
     * the alias after it.
     */
    private fun trackOpenPage(alias: String?) {
        analytics?.event(
            ProviderListConstants.analyticsCategory,
            "Open",
            "Page",
            eventLabel = alias
        )
    }

    private fun trackLoadPage(alias: String?) {
        analytics?.event(
            ProviderListConstants.analyticsCategory,
            "Load",
            "Page",
            eventLabel = alias
        )
    }

    private fun trackRetry(alias: String?) {
        analytics?.event(
            ProviderListConstants.analyticsCategory,
            "Click",
            "Button",
            "Повторить загрузку",
            alias
        )
    }

    private fun trackClose(alias: String?) {
        analytics?.event(
            ProviderListConstants.analyticsCategory,
            "Click",
            "Button",
            "Закрыть",
            alias
        )
    }

    private fun trackBack(alias: String?) {
        analytics?.event(
            ProviderListConstants.analyticsCategory,
            "Click",
            "Button",
            "Назад",
            alias
        )
    }

    /**
     * The provider id goes as a decimal string in the extra map, e.g. 1042 becomes "1042".
     */
    private fun trackProviderClick(alias: String?, id: Long) {
        analytics?.event(
            ProviderListConstants.analyticsCategory,
            "Click",
            "Button",
            "Провайдер",
            alias,
            mapOf("CN" to id.toString())
        )
    }
}
