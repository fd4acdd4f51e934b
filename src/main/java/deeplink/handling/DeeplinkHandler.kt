/*
 * Contract for reacting to an activity and rewriting a deeplink launch target.
 */
package deeplink.handling

import android.app.Activity
import ru.mw.deeplinkhandler.LaunchTarget

interface DeeplinkHandler {

    fun handleActivity(activity: Activity)

    fun handleDeeplink(deeplinkData: LaunchTarget): LaunchTarget
}
