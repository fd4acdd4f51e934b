/*
 * Overrides activityClass with QVCOrderActivity so ActivityDeepLinkHandler targets that screen for
 * links.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.cards.qvc.QVCOrderActivity

class QvcOrderHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = QVCOrderActivity::class.java
}
