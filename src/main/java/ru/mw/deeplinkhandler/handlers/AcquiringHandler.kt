/*
 * Supplies AcquiringActivity as the activityClass for ActivityDeepLinkHandler to open.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.AcquiringActivity

class AcquiringHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = AcquiringActivity::class.java
}
