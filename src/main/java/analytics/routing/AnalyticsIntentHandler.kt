/*
 * Contract for copying details from an incoming intent onto an analytics item builder.
 */
package analytics.routing

import android.content.Intent
import ru.mw.analytics.modern.ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder

interface AnalyticsIntentHandler {

    fun handle(analyticsItem: ExpandedAnalyticsItemBuilder, intent: Intent)

}
