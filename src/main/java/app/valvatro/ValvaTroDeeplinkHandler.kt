/*
 * Turns an incoming deep-link intent into a launch target for ValvaTroActivity. It copies the
 * link's data and extras into a new intent and lets the feature provider chosen by the feature
 * manager build the handler.
 */
package app.valvatro

import android.content.Context
import android.content.Intent
import com.valrilix.featuretoggle.FeatureManager
import fortune.ValvaTroProvider
import javax.inject.Inject
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.fortune.wheel.valvaTro.view.ValvaTroActivity
import ru.mw.generic.QiwiApplication

class ValvaTroDeeplinkHandler : DeepLinkHandler() {

    @Inject
    lateinit var featureManager: FeatureManager

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        // Injection has to come first: featureManager is lateinit, and reading it before inject
        // throws UninitializedPropertyAccessException.
        QiwiApplication.getInstance(context)
                .getAccountComponent()
                .inject(this)

        val valvaTroIntent = Intent(context, ValvaTroActivity::class.java).apply {
            data = intent.data
            copyExtras(intent)
        }

        val deepLinkHandler = featureManager
                .getFeature(ValvaTroProvider::class.java)
                .createDeepLinkHandler(valvaTroIntent)

        return deepLinkHandler
    }
}
