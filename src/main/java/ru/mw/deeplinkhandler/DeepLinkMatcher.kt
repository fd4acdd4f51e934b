/*
 * Maps an intent to a handler for it, or null when none fits.
 */
package ru.mw.deeplinkhandler

import android.content.Intent

interface DeepLinkMatcher {
    fun match(intent: Intent): DeepLinkHandler?
}
