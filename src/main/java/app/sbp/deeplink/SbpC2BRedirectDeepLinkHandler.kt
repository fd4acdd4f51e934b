/*
 * Deep link handler that re-targets an incoming link at the SBP C2B redirecting screen, then lets
 * the QR scanner feature resolve the final launch target.
 */
package app.sbp.deeplink

import android.content.Context
import android.content.Intent
import com.valrilix.featuretoggle.FeatureManager
import javax.inject.Inject
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.generic.QiwiApplication
import app.qrscanner.QrScannerHandler
import ru.mw.sbp.c2b.redirecting.view.SbpC2BRedirectingScreenActivity

class SbpC2BRedirectDeepLinkHandler : DeepLinkHandler() {

    @Inject
    lateinit var featureManager: FeatureManager

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {

        // Field injection must run before featureManager is read below, and it runs again on each
        // call.
        QiwiApplication.getInstance(context).accountComponent.inject(this)

        val redirectIntent = Intent(context, SbpC2BRedirectingScreenActivity::class.java).apply {
            data = intent.data
            copyExtras(intent)
        }
        return featureManager.getFeature(QrScannerHandler::class.java)
            .resolveDeeplink(redirectIntent)
    }
}
