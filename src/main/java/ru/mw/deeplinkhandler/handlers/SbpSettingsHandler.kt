/*
 * Builds a launch target for SbpSettingsActivity that carries the incoming intent's data URI and
 * extras, and returns it directly without passing it to any resolver.
 */
package ru.mw.deeplinkhandler.handlers

import android.content.Context
import android.content.Intent
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.sbp.view.SbpSettingsActivity

class SbpSettingsHandler : DeepLinkHandler() {

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        val launchIntent = Intent(context, SbpSettingsActivity::class.java)
        launchIntent.data = intent.data
        launchIntent.copyExtras(intent)
        // Put after copyExtras, so skipPromo ends up true even if the copied extras held it.
        launchIntent.putExtra("skipPromo", true)

        return LaunchTarget(launchIntent, SbpSettingsActivity::class.java)
    }
}
