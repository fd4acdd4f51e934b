/*
 * Handles a deep link to the bonus showcase by building a new explicit intent for
 * BonusShowcaseActivity that carries over the incoming link's data and extras.
 */
package garvelor

import android.content.Context
import android.content.Intent
import ru.mw.bonusShowcase.view.BonusShowcaseActivity
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.generic.QiwiApplication

class BonusShowcaseLinkHandler : DeepLinkHandler() {

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        // Injection through the account component runs on every call, before the intent is built.
        QiwiApplication.getInstance(context).accountComponent
                .inject(this)

        val bonusIntent = Intent(context, BonusShowcaseActivity::class.java)
        bonusIntent.data = intent.data
        bonusIntent.copyExtras(intent)

        // The new intent is returned, never the incoming one.
        return LaunchTarget(bonusIntent, BonusShowcaseActivity::class.java)
    }

}
