/*
 * Turns a loan-info deep link into a LaunchTarget: a new intent for LoanInfoActivity that carries
 * the incoming data URI and extras. It returns that target paired with the activity class, without
 * further processing.
 */
package deeplink.credit

import android.content.Context
import android.content.Intent
import ru.mw.credit.info.hostScreen.LoanInfoActivity
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.generic.QiwiApplication

class LoanInfoDeeplinkHandler : DeepLinkHandler() {

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        QiwiApplication.getInstance(context).applicationComponent.inject(this)
        val launchIntent = Intent(context, LoanInfoActivity::class.java)
        launchIntent.data = intent.data
        launchIntent.copyExtras(intent)
        return LaunchTarget(launchIntent, LoanInfoActivity::class.java)
    }
}
