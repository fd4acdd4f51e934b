/*
 * Names ReportsActivity as the activityClass for the inherited ActivityDeepLinkHandler logic here.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.ReportsActivity

class ReportsHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = ReportsActivity::class.java
}
