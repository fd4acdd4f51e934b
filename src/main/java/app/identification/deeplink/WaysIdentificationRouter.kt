/*
 * Routes identification into IdentificationWaysActivity. resolveDeeplink rewrites the link when it
 * asks for full identification, keeps the caller's extras, and then fills screen_type and
 * starts_from from the resulting link. createIdentificationIntent hands building over to the
 * activity's own factory.
 */
package app.identification.deeplink

import android.content.Context
import android.content.Intent
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.identification.IdentificationLinks
import ru.mw.identification.identificationways.view.IdentificationWaysActivity

class WaysIdentificationRouter : IdentificationRouter {
    override fun resolveDeeplink(context: Context, intent: Intent): LaunchTarget {
        return LaunchTarget(
            Intent(context, IdentificationWaysActivity::class.java).apply {
                // For example, a link whose query has is_full_identification=true is replaced by
                // FULL_PLACE_URI. Any other value, or a missing parameter, keeps the original
                // link.
                data = if (intent.data?.getQueryParameter("is_full_identification") == "true") {
                    IdentificationLinks.FULL_PLACE_URI
                } else {
                    intent.data
                }
                // Extras are copied before the checks below, so a starts_from value already on the
                // incoming intent wins over the link.
                copyExtras(intent)
                // This reads from the replaced link, so after the full-identification swap the
                // place comes from FULL_PLACE_URI and not from the incoming query; a missing place
                // gives "default".
                val screenType = data?.getQueryParameter("place") ?: "default"
                putExtra("screen_type", screenType)

                // Without a starts_from extra, take it from the link or mark the start as a deeplink
                val startsFrom = getStringExtra("starts_from")
                if (startsFrom.isNullOrBlank()) {
                    val startFromData = data?.getQueryParameter("starts_from")
                    if (startFromData.isNullOrBlank()) {
                        putExtra("starts_from", "deeplink")
                    } else {
                        // The query is read again here; the result matches startFromData because
                        // data has not changed in between.
                        putExtra("starts_from", data?.getQueryParameter("starts_from"))
                    }
                }
            },
            IdentificationWaysActivity::class.java
        )
    }

    override fun createIdentificationIntent(
        context: Context,
        isFull: Boolean,
        screenType: String,
        identificationInfoForAnalytics: IdentificationInfoForAnalytics
    ): Intent = IdentificationWaysActivity.createIntent(context, screenType, identificationInfoForAnalytics)

    override fun isFullIdentificationSupported(): Boolean = false
}
