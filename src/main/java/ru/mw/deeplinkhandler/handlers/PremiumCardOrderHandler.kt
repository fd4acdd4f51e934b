/*
 * Supplies PremiumCardOrderActivity as activityClass, the single override of this
 * ActivityDeepLinkHandler subclass for routing.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.premium.PremiumCardOrderActivity

class PremiumCardOrderHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = PremiumCardOrderActivity::class.java
}
