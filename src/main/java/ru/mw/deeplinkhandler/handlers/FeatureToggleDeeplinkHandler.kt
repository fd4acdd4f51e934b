/*
 * Handles a deep link by first injecting account-level dependencies, then passing the intent to
 * whichever IdentificationRouter the feature manager supplies, which builds the launch target.
 */
package ru.mw.deeplinkhandler.handlers

import android.content.Context
import android.content.Intent
import app.identification.deeplink.IdentificationRouter
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.generic.QiwiApplication

class FeatureToggleDeeplinkHandler : DeepLinkHandler() {

    @javax.inject.Inject
    lateinit var featureManager: com.valrilix.featuretoggle.FeatureManager

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        // Injection must come first, because the lateinit featureManager throws if it is read
        // before being set.
        QiwiApplication.getInstance(context).accountComponent.inject(this)
        return featureManager.getFeature(IdentificationRouter::class.java).resolveDeeplink(context, intent)
    }
}
