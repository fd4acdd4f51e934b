package navigation

import android.app.Activity
import android.content.Intent
import ru.mw.FCMIntentHandlerActivity
import ru.mw.LockerActivity
import ru.mw.Main
import ru.mw.deeplinkhandler.DeepLinkProcessor
import splash.SplashRoute

/**
 * Where the splash hands on to. A splash opened to lock the app again (SPLASH_ROUTE LOCKER, from
 * SplashLauncher, QiwiFragmentActivity.openSplash or the balance widget) opens the lock screen with
 * the splash's extras: the account, and under "intent_key" the screen to go on to once the PIN is
 * right. A link on the splash's intent (a URI of the app's scheme, or an action of
 * deeplink3.SystemDeepLinks) goes to the screen its handler names; a tapped push (the FCM route that
 * BaseNotification sets) goes to its tap handler with the push's extras; any other start opens the
 * main screen, which routes on from there.
 */
class MainScreenLauncher {

    fun launch(activity: Activity, deepLinkDelegate: DeepLinkProcessor) {
        if (activity.intent.getSerializableExtra("SPLASH_ROUTE") == SplashRoute.FCM) {
            activity.startActivity(Intent(activity, FCMIntentHandlerActivity::class.java).putExtras(activity.intent))
            return
        }
        if (activity.intent.getSerializableExtra("SPLASH_ROUTE") == SplashRoute.LOCKER) {
            activity.startActivity(Intent(activity, LockerActivity::class.java).putExtras(activity.intent))
            return
        }
        if (deepLinkDelegate.processActivity(activity)) return
        activity.startActivity(Intent(activity, Main::class.java))
    }
}
