/*
 * Overrides activityClass so ActivityDeepLinkHandler targets PremiumInfoActivity for this deep
 * link route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.premium.PremiumInfoActivity

class PremiumInfoHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = PremiumInfoActivity::class.java
}
