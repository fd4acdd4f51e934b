/*
 * Targets Main, the same activity class that MainHandler supplies to ActivityDeepLinkHandler.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.Main

class MainAliasHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = Main::class.java
}
