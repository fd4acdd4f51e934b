/*
 * Routes a deep link to SearchPlumpActivity by building a new intent and wrapping it in a
 * LaunchTarget together with the activity class.
 */
package app.deeplink.search

import android.content.Context
import android.content.Intent
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.searchPlump.view.SearchPlumpActivity

class SearchPlumpDeeplinkHandler : DeepLinkHandler() {

    /**
     * Only the incoming data URI and the extras are copied into the new intent; the incoming
     * action and flags are not set on it.
     */
    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget =
        Intent(context, SearchPlumpActivity::class.java)
            .also { action ->
                action.data = intent.data
                action.copyExtras(intent)
            }
            .let { LaunchTarget(it, SearchPlumpActivity::class.java) }
}
