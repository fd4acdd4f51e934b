/*
 * Sends every deep link it handles to DowngradeStatusMainActivity through an explicit intent.
 */
package soltelix

import android.content.Context
import android.content.Intent
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.identification.downgradestatus.view.mainscreen.DowngradeStatusMainActivity

class DowngradeStatusDeeplinkHandler : DeepLinkHandler() {

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        // The incoming intent's data and extras are not copied, so the screen opens the same way
        // for any link.
        val launchIntent = Intent(context, DowngradeStatusMainActivity::class.java)
        return LaunchTarget(launchIntent, DowngradeStatusMainActivity::class.java)
    }

}
