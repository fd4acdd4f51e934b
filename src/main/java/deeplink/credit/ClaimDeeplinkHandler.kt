/*
 * Builds the launch target for a credit-claim deep link: an intent for ClaimActivity that carries
 * the incoming intent's data URI and extras, handed to creditConfig.processDeeplink, whose result
 * is returned.
 */
package deeplink.credit

import android.content.Context
import android.content.Intent
import app.di2.Bindable
import cyvelio.CreditFeatureFactory
import ru.mw.credit.claim.hostScreen.ClaimActivity
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.generic.QiwiApplication

class ClaimDeeplinkHandler : DeepLinkHandler() {

    @Bindable
    lateinit var creditConfig: CreditFeatureFactory

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        QiwiApplication.getInstance(context).applicationComponent.inject(this)
        val launchIntent = Intent(context, ClaimActivity::class.java)
        launchIntent.data = intent.data
        launchIntent.copyExtras(intent)
        return creditConfig.processDeeplink(LaunchTarget(launchIntent, ClaimActivity::class.java))
    }
}
