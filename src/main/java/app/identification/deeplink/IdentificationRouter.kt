/*
 * Describes how identification is opened: turning an incoming deeplink into a launch target,
 * building an intent for a chosen screen type with analytics info, and reporting whether full
 * identification is offered.
 */
package app.identification.deeplink

import android.content.Context
import android.content.Intent
import ru.mw.common.identification.identificationWays.analytics.IdentificationInfoForAnalytics
import ru.mw.deeplinkhandler.LaunchTarget

interface IdentificationRouter {
    fun resolveDeeplink(context: Context, intent: Intent): LaunchTarget

    fun createIdentificationIntent(
        context: Context,
        isFull: Boolean,
        screenType: String,
        identificationInfoForAnalytics: IdentificationInfoForAnalytics
    ): Intent

    fun isFullIdentificationSupported(): Boolean
}
