/*
 * Gives ActivityDeepLinkHandler InfoScreenActivity as the activity class to open for this link.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.information.InfoScreenActivity

class InfoScreenHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = InfoScreenActivity::class.java
}
