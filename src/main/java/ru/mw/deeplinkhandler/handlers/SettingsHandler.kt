/*
 * Deep link handler that opens SettingsActivity through the ActivityDeepLinkHandler base class.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.settings.view.SettingsActivity

class SettingsHandler : ActivityDeepLinkHandler() {

    override val activityClass: Class<*> = SettingsActivity::class.java
}
