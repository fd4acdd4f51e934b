/*
 * Gives ActivityDeepLinkHandler BillsActivity as the activity class for this route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.BillsActivity

class BillsHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = BillsActivity::class.java
}
