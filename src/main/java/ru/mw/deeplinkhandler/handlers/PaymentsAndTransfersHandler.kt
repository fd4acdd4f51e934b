/*
 * Names PaymentsAndTransfersActivity as the activityClass this ActivityDeepLinkHandler subclass
 * targets for its deep link route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.providerslist.view.PaymentsAndTransfersActivity

class PaymentsAndTransfersHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = PaymentsAndTransfersActivity::class.java
}
