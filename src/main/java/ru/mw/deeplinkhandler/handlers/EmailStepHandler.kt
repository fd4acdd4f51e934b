/*
 * Supplies EmailStepActivity as the activityClass that ActivityDeepLinkHandler opens for this
 * link.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.authentication.EmailStepActivity

class EmailStepHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = EmailStepActivity::class.java
}
