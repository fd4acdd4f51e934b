/*
 * Intent helpers: the deep link is the data URI as text, or else the action string.
 */
package ru.mw.deeplinkhandler

import android.content.Intent

fun Intent.getDeepLinkUrl(): String? = data?.toString() ?: action

fun Intent.copyExtras(from: Intent) {
    this.putExtras(from)
}


fun Intent.getDeepLinkOrDefault(defaultMessage: String = "unknown deeplink") = getDeepLinkUrl() ?: defaultMessage
