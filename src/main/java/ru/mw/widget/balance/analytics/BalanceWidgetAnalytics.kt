/*
 * Sends balance-widget analytics events, all with a fixed name and the "Widget" category. Each
 * public track method passes its action and the widget theme's text as the label. trackShow also
 * passes the auth or balance state as the GA label.
 */
package ru.mw.widget.balance.analytics

import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder
import ru.mw.widget.balance.provider.BalanceWidgetProvider

class BalanceWidgetAnalytics{
    fun trackAdd(theme: BalanceWidgetProvider.Theme){
        sendEvent(action = "Add", label = theme.toString())

    }
    fun trackDelete(theme: BalanceWidgetProvider.Theme){
        sendEvent(action = "Delete", label = theme.toString())

    }
    fun trackShow(state: AnalyticsState, theme: BalanceWidgetProvider.Theme){
        sendEvent(action = "Show", label = theme.toString(), gaLabel = state.toString())
    }

    fun trackClick(theme: BalanceWidgetProvider.Theme){
        sendEvent(action = "Click", label = theme.toString())
    }


    /**
     * Every parameter has a default, so callers name only what differs. The values go into
     * ExpandedAnalyticsItem by position, with nulls in the slots this class never fills.
     */
    private fun sendEvent(name: String? = "Виджет Баланса", action: String? = null,
                          category: String? = "Widget", label: String? = null,
                          gaLabel: String? = null, gaItem: String? = null,
                          gaValues: String? = null) {
        AnalyticsHolder.getTracker().trackWithContext(AppHolder.get(),
                ExpandedAnalyticsItem(name, action, category, label,
                        gaLabel, null, null, gaItem, null, null, gaValues))
    }

    /**
     * toString is overridden so the GA label reads "Auth" or "Balance" rather than the constant
     * name.
     */
    enum class AnalyticsState{
        AUTH{
            override fun toString(): String {
                return "Auth"
            }
        },
        BALANCE{
            override fun toString(): String {
                return "Balance"
            }

        }
    }
}
