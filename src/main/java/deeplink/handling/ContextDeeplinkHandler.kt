/*
 * Deeplink handler that restarts the app for a given activity. For any deeplink it discards the
 * incoming target and returns the main intent with Main.
 */
package deeplink.handling

import android.app.Activity
import android.content.Context
import ru.mw.Main
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.utils.Utils

internal class ContextDeeplinkHandler(private val context: Context) : DeeplinkHandler {

    override fun handleActivity(activity: Activity) {
        Utils.restartApp(activity)
    }

    override fun handleDeeplink(deeplinkData: LaunchTarget): LaunchTarget {
        return LaunchTarget(Utils.createMainIntent(context), Main::class.java)
    }
}
