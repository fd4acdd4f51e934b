/*
 * Names VsemPromoActivity as the activityClass this ActivityDeepLinkHandler subclass targets for
 * links.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.VsemPromoActivity

class VsemPromoHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = VsemPromoActivity::class.java
}
