/*
 * Routes identification into IdentificationActivity. Links are normalised in two steps:
 * buildIdentificationIntent maps the incoming link to one of two fixed identification links, then
 * resolveDeeplink moves that link's data and extras onto an explicit intent for the activity. The
 * incoming intent's own extras are not carried over.
 */
package app.identification.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.identification.IdentificationLinks
import ru.mw.identification.view.IdentificationActivity
import ru.mw.identificationshowcase.model.IdentificationShowcaseModel

class ShowcaseIdentificationRouter : IdentificationRouter {

    /**
     * Only an exact match with the aliased full-place link gets the variant carrying
     * is_full_identification=true; every other link, including one with extra query parameters,
     * gets the bare identification link.
     */
    private fun buildIdentificationIntent(uri: Uri?): Intent =
        if (uri == IdentificationShowcaseModel.withAlias(IdentificationLinks.FULL_PLACE_URI, "QIWI")) {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("qiwi://identification?is_full_identification=true"),
            )
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://identification"))
        }

    override fun resolveDeeplink(context: Context, intent: Intent): LaunchTarget {
        val target = buildIdentificationIntent(intent.data)
        return LaunchTarget(
            Intent(context, IdentificationActivity::class.java).apply {
                data = target.data
                copyExtras(target)
            },
            IdentificationActivity::class.java
        )
    }

    override fun createIdentificationIntent(
        context: Context,
        isFull: Boolean,
        screenType: String,
        identificationInfoForAnalytics: IdentificationInfoForAnalytics
    ): Intent =
        Intent(context, IdentificationActivity::class.java)
            .putExtra("is_full_identification", isFull)
            .putExtra(
                "identification_flag",
                identificationInfoForAnalytics.startsFromForAnalytics
            )

    /**
     * Reported as true because this router can request the full flow through the
     * is_full_identification extra.
     */
    override fun isFullIdentificationSupported(): Boolean = true
}
