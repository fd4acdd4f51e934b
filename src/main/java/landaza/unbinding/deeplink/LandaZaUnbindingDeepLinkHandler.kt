/*
 * Turns an incoming deep-link intent into a launch target for LandaZaUnbindingActivity. It copies
 * the link's data URI and extras onto a fresh explicit intent, so the activity receives the same
 * parameters.
 */
package landaza.unbinding.deeplink

import android.content.Context
import android.content.Intent
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.landaza.unbinding.view.LandaZaUnbindingActivity

class LandaZaUnbindingDeepLinkHandler : DeepLinkHandler() {
    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        val launchIntent = Intent(context, LandaZaUnbindingActivity::class.java)
        launchIntent.data = intent.data
        launchIntent.copyExtras(intent)
        return LaunchTarget(launchIntent, LandaZaUnbindingActivity::class.java)
    }
}
