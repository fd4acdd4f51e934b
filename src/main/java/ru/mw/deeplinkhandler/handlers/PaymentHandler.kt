/*
 * Gives ActivityDeepLinkHandler PaymentActivity as the activityClass to target for links.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.PaymentActivity

class PaymentHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = PaymentActivity::class.java
}
