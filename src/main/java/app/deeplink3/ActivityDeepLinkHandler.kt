package app.deeplink3

import android.app.Activity
import android.content.Context
import ru.mw.Main
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.utils.Utils

/**
 * Sends every link to the main screen and restarts the app.
 */
class ActivityDeepLinkHandler(
    private val context: Context,
) : DeepLinkHandler {
    // The incoming data is ignored; the app is always opened at its main screen
    override fun resolveDeepLink(deeplinkData: LaunchTarget): LaunchTarget {
        return LaunchTarget(Utils.createMainIntent(context), Main::class.java)
    }

    /**
     * Restarts for any activity; the activity's own data is not read.
     */
    override fun handleActivity(activity: Activity) {
        Utils.restartApp(activity)
    }
}
