/*
 * Points ActivityDeepLinkHandler at ReplenishmentActivity by overriding activityClass for this
 * deep link route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.ReplenishmentActivity

class ReplenishmentHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = ReplenishmentActivity::class.java
}
