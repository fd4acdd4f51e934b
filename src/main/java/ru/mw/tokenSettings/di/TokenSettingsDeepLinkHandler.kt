/*
 * Deep-link handler whose activityClass defaults to TokenSettingsActivity; a different class can
 * be passed to the constructor.
 */
package ru.mw.tokenSettings.di

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.tokenSettings.view.TokenSettingsActivity

class TokenSettingsDeepLinkHandler(
        override val activityClass: Class<*> = TokenSettingsActivity::class.java
) : ActivityDeepLinkHandler()
