/*
 * Turns catalog actions, errors and the page opening into analytics events, all sent under one
 * shared category. trackAction maps each action to one private method, and each of those fires a
 * single event. trackError and trackOpenPage are public for callers outside the action flow. When
 * no analytics instance is given, every call does nothing.
 */
package ru.mw.common.online_catalog.catalog

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.online_catalog.catalog.AnalyticsConstants.analyticsCategory

class CatalogAnalyticsTracker(private val analytics: KNWalletAnalytics? = null) {

    /**
     * Covers all five actions; a category click is recorded by its alias, not its title.
     */
    fun trackAction(action: CatalogAction) {
        when (action) {
            CatalogAction.LoadPage -> trackLoadPage()
            is CatalogAction.ClickCategoryAction -> trackCategoryClick(action.alias)
            CatalogAction.Close -> trackCloseClick()
            CatalogAction.Retry -> trackRetryClick()
            CatalogAction.Back -> trackBackClick()
        }
    }

    fun trackError(e: Throwable) {
        analytics?.event(analyticsCategory, "Show", "Error", e.userMessage)
    }

    private fun trackCategoryClick(categoryName: String) {
        analytics?.event(analyticsCategory, "Click", "Button", "Категория", categoryName)
    }

    private fun trackBackClick() {
        analytics?.event(analyticsCategory, "Click", "Button", "Назад")
    }

    private fun trackCloseClick() {
        analytics?.event(analyticsCategory, "Click", "Button", "Закрыть")
    }

    private fun trackLoadPage() {
        analytics?.event(analyticsCategory, "Load", "Page")
    }

    private fun trackRetryClick() {
        analytics?.event(analyticsCategory, "Click", "Button", "Повторить загрузку")
    }

    fun trackOpenPage() {
        analytics?.event(analyticsCategory, "Open", "Page")
    }
}
