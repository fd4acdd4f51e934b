/*
 * Points this ActivityDeepLinkHandler subclass at PremiumPostPayInfoActivity through its only
 * override, activityClass, for routing.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.premium.PremiumPostPayInfoActivity

class PremiumPostPayInfoHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = PremiumPostPayInfoActivity::class.java
}
