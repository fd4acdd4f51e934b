package navigation

import android.app.Activity
import android.content.Intent
import ru.mw.Main
import ru.mw.deeplinkhandler.DeepLinkProcessor

/**
 * Where the splash hands on to. A link on the splash's intent (a URI of the app's scheme, or an
 * action of deeplink3.SystemDeepLinks) goes to the screen its handler names; any other start opens
 * the main screen, which routes on from there.
 */
class MainScreenLauncher {

    fun launch(activity: Activity, deepLinkDelegate: DeepLinkProcessor) {
        if (deepLinkDelegate.processActivity(activity)) return
        activity.startActivity(Intent(activity, Main::class.java))
    }
}
