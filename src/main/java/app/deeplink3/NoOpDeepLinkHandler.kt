/*
 * DeepLinkHandler that hands back the given LaunchTarget untouched and does nothing with the
 * Activity.
 */
package app.deeplink3

import android.app.Activity
import ru.mw.deeplinkhandler.LaunchTarget

class NoOpDeepLinkHandler : DeepLinkHandler {
    override fun resolveDeepLink(deeplinkData: LaunchTarget) = deeplinkData

    override fun handleActivity(activity: Activity) {}
}
