/*
 * Builds a launch target for GoogleLandingActivity from the incoming deep link intent and returns
 * whatever the injected app.deeplink3 handler's resolveDeepLink makes of it.
 */
package ru.mw.deeplinkhandler.handlers

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import app.deeplink3.DeepLinkHandler as GoogleDeeplinkHandler
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.generic.QiwiApplication
import ru.mw.oauth2_0.google.view.GoogleLandingActivity

class GoogleLandingHandler : DeepLinkHandler() {

    @Inject
    lateinit var googleBindingResolver: GoogleDeeplinkHandler

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        val launchIntent = Intent(context, GoogleLandingActivity::class.java)
        launchIntent.putExtra("skipPromo", true)
        launchIntent.copyExtras(intent)
        // With FORWARD_RESULT, the result of GoogleLandingActivity is delivered to the caller of
        // the current activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        // Fills googleBindingResolver; this must come before the return line, or reading the
        // lateinit field throws.
        QiwiApplication.getInstance(context).getApplicationComponent().inject(this)
        return googleBindingResolver.resolveDeepLink(LaunchTarget(launchIntent, GoogleLandingActivity::class.java))
    }
}
