/*
 * Builds a launch target for CommonOAuth2Activity from the incoming deep link intent, then hands
 * it to the injected DeeplinkHandler and returns that handler's handleDeeplink result.
 */
package ru.mw.deeplinkhandler.handlers

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import deeplink.handling.DeeplinkHandler
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.deeplinkhandler.copyExtras
import ru.mw.generic.QiwiApplication
import ru.mw.oauth2_0.common.view.CommonOAuth2Activity

class CommonOAuth2Handler : DeepLinkHandler() {
    @Inject
    lateinit var commonBindingResolver: DeeplinkHandler

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        val launchIntent = Intent(context, CommonOAuth2Activity::class.java)
        launchIntent.putExtra("skipPromo", true)
        launchIntent.copyExtras(intent)
        // With FORWARD_RESULT, the result of CommonOAuth2Activity goes back to whoever started the
        // current activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        // Injection has to run before the next line reads commonBindingResolver, or the lateinit
        // access throws.
        QiwiApplication.getInstance(context).getApplicationComponent().inject(this)
        return commonBindingResolver.handleDeeplink(LaunchTarget(launchIntent, CommonOAuth2Activity::class.java))
    }
}
