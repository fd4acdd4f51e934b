/*
 * Default handler that ignores activities and hands back each launch target unchanged.
 */
package deeplink.handling

import android.app.Activity
import ru.mw.deeplinkhandler.LaunchTarget

internal class NoOpDeeplinkHandler: DeeplinkHandler {

    override fun handleActivity(activity: Activity) {}

    override fun handleDeeplink(deeplinkData: LaunchTarget): LaunchTarget = deeplinkData
}
