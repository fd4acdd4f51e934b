/*
 * Supplies QVCRouterActivity as the activityClass this ActivityDeepLinkHandler subclass targets
 * for deep links.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.cards.qvc.QVCRouterActivity

class QvcRouterHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = QVCRouterActivity::class.java
}
