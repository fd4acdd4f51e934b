/*
 * Supplies Main as activityClass; MainAliasHandler points at the same activity class.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.Main

class MainHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = Main::class.java
}
