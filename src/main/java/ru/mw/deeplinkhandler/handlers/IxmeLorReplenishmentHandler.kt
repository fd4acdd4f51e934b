package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.fragments.replenishment.view.IxmeLorReplenishmentActivity

/**
 * Routes this deep link to IxmeLorReplenishmentActivity through ActivityDeepLinkHandler.
 */
class IxmeLorReplenishmentHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = IxmeLorReplenishmentActivity::class.java
}
