/*
 * Names ExchangeActivity as the activityClass for this ActivityDeepLinkHandler subclass to target.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.exchange.view.ExchangeActivity

class ExchangeHandler : ActivityDeepLinkHandler() {
    override val activityClass: Class<*> = ExchangeActivity::class.java
}
