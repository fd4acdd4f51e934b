/*
 * Gives ActivityDeepLinkHandler SupportActivity as the activity class to target for this route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.support.SupportActivity

class SupportHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = SupportActivity::class.java
}
