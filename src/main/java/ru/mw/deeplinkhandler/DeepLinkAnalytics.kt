/*
 * Callbacks for deep link events: the router reports receipt and non-processing, and handlers
 * report a launch.
 */
package ru.mw.deeplinkhandler

import android.content.Intent
import android.net.Uri

interface DeepLinkAnalytics {

    fun trackLaunched(intent: Intent, activityName: String?)

    fun trackUnhandled(intent: Intent)

    fun deeplinkNotProcessed(intent: Intent, uri: Uri? = null)

    fun trackReceived(intent: Intent)
}
