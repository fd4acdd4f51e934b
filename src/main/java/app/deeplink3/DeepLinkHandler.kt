/*
 * Defines how a LaunchTarget is turned into another LaunchTarget and how an Activity is acted on.
 */
package app.deeplink3

import android.app.Activity
import ru.mw.deeplinkhandler.LaunchTarget

interface DeepLinkHandler {
    fun resolveDeepLink(deeplinkData: LaunchTarget): LaunchTarget
    fun handleActivity(activity: Activity)
}
