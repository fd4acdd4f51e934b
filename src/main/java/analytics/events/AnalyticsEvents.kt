/*
 * Builds fixed analytics events and hands each to one shared tracker. Every public function fills
 * an ExpandedAnalyticsItem builder with constant screen name, action, label and sometimes a value,
 * then passes the built item to the private send. send reports it through the tracker from
 * AnalyticsHolder, along with the application from AppHolder. No state is kept, so the functions
 * can be called in any order.
 */
package analytics.events

import ru.mw.analytics.modern.AnalyticsParamsSource
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.utils.AppHolder

class AnalyticsEvents {
    /**
     * Companion functions let callers fire events without an instance.
     */
    companion object {
        fun trackPeriodCancel() {
            send(ExpandedAnalyticsItem
                    .ExpandedAnalyticsItemBuilder()
                    .setActivityClassName("Выбор периода")
                    .eventAction("Choose")
                    .eventLabel("Отмена")
                    .build())
        }

        fun trackStatementRequest() {
            send(ExpandedAnalyticsItem
                    .ExpandedAnalyticsItemBuilder()
                    .setActivityClassName("Выписка по карте")
                    .eventAction("Click")
                    .eventLabel("Button")
                    .eventValue("Получить выписку")
                    .build())
        }

        fun trackPeriodSuccess() {
            send(ExpandedAnalyticsItem
                    .ExpandedAnalyticsItemBuilder()
                    .setActivityClassName("Выбор периода")
                    .eventAction("Choose")
                    .eventLabel("Success")
                    .build())
        }

        fun trackSharePage() {
            send(ExpandedAnalyticsItem
                    .ExpandedAnalyticsItemBuilder()
                    .setActivityClassName("Поделиться выпиской по карте")
                    .eventAction("Open")
                    .eventLabel("Page")
                    .build())
        }

        /**
         * Shares screen name, action and label with trackStatementRequest, so only eventValue
         * tells the two clicks apart.
         */
        fun trackStatementPeriodChosen() {
            send(ExpandedAnalyticsItem
                    .ExpandedAnalyticsItemBuilder()
                    .setActivityClassName("Выписка по карте")
                    .eventAction("Click")
                    .eventLabel("Button")
                    .eventValue("Выбор периода")
                    .build())
        }

        fun trackStatementPage() {
            send(ExpandedAnalyticsItem
                    .ExpandedAnalyticsItemBuilder()
                    .setActivityClassName("Выписка по карте")
                    .eventAction("Open")
                    .eventLabel("Page")
                    .build())
        }

        /**
         * Accepts the wider AnalyticsParamsSource type; the tracker and application are looked up
         * again on every call rather than cached.
         */
        private fun send(expandedAnalyticsItem: AnalyticsParamsSource) {
            AnalyticsHolder
                    .getTracker().trackWithContext(AppHolder.getApplication(), expandedAnalyticsItem)
        }
    }
}
