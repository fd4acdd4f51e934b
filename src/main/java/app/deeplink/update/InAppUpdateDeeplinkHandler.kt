/*
 * Deep-link handler that always opens InAppUpdateActivity, whatever the intent carries, and leaves
 * the accept decision entirely to Utils.isAppDeepLink.
 */
package app.deeplink.update

import android.content.Context
import android.content.Intent
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.update.view.InAppUpdateActivity
import ru.mw.utils.Utils

class InAppUpdateDeeplinkHandler : DeepLinkHandler() {

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        // The incoming intent is not read, so query parameters in the link have no effect.
        return LaunchTarget(InAppUpdateActivity.createIntent(context), InAppUpdateActivity::class.java)
    }

    /**
     * Accepts any intent Utils.isAppDeepLink accepts; no host or path is checked here.
     */
    fun canHandle(intent: Intent): Boolean {
        return Utils.isAppDeepLink(intent)
    }
}
