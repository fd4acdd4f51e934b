/*
 * Base for handlers: subclasses build a LaunchTarget, and launch starts its intent and reports the
 * launch with the target class name.
 */
package ru.mw.deeplinkhandler

import android.content.Context
import android.content.Intent

abstract class DeepLinkHandler {
    var analytics: DeepLinkAnalytics? = null

    internal fun launch(context: Context, intent: Intent) {
        val launchTarget = createLaunchTarget(context, intent)
        // A null start intent means nothing starts and no launch is tracked.
        launchTarget.startIntent?.let {
            context.startActivity(it)
            analytics?.trackLaunched(intent, launchTarget.activityClazz?.simpleName)
        }
    }

    abstract fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget
}
