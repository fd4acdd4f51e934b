/*
 * Sets the analytics prvId from the intent URI's provider query parameter, recording an empty
 * string when the URI or the parameter is absent.
 */
package analytics.routing

import android.content.Intent
import ru.mw.analytics.modern.ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder

internal class PaymentFormHandler : AnalyticsIntentHandler {

    override fun handle(analyticsItem: ExpandedAnalyticsItemBuilder, intent: Intent) {
        analyticsItem.prvId(intent.data?.getQueryParameter("provider") ?: "")
    }

}
