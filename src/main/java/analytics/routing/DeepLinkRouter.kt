/*
 * Feeds an intent to each registered analytics handler whose key matches it. Every match writes
 * into the same builder, so one intent can fill fields from several handlers. An intent that
 * matches no key leaves the builder untouched.
 */
package analytics.routing

import android.content.Intent
import ru.mw.analytics.modern.ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder

class DeepLinkRouter {

    companion object Dispatcher {

        // True when the intent's data URI starts with this prefix or its action equals it
        private fun String.matches(intent: Intent): Boolean {
            // A missing data URI falls back to false here, so only the action comparison decides.
            return intent.data?.toString()?.startsWith(this@matches) ?: false
                    || this == intent.action
        }

        /**
         * Builds a fresh map on every dispatch; the only entry is the payment form prefix.
         */
        private fun defaultHandlers(): Map<String, AnalyticsIntentHandler> {
            return mapOf(
                "qiwi://payment/form.action" to PaymentFormHandler()
            )
        }

        fun dispatch(
            analyticsItem: ExpandedAnalyticsItemBuilder,
            intent: Intent
        ) {
            defaultHandlers()
                .filterKeys { it.matches(intent) }
                .forEach { it.value.handle(analyticsItem, intent) }
        }

    }

}
