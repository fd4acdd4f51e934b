/*
 * Resolves deep link handlers and processes an activity's deep link, returning whether it was
 * handled.
 */
package ru.mw.deeplinkhandler

import android.app.Activity
import android.content.Intent

interface DeepLinkProcessor {
    fun resolveActivity(activity: Activity): DeepLinkHandler?
    fun resolveIntent(intent: Intent): DeepLinkHandler?
    fun processActivity(activity: Activity): Boolean
}
