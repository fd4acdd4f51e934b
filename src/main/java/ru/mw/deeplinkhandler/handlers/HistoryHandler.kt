/*
 * Names HistoryActivity as the activityClass that ActivityDeepLinkHandler targets for this route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.HistoryActivity

class HistoryHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = HistoryActivity::class.java
}
