/*
 * Supplies ExchangeRateActivity as the activityClass through which ActivityDeepLinkHandler serves
 * this deep link route.
 */
package ru.mw.deeplinkhandler.handlers

import ru.mw.deeplinkhandler.ActivityDeepLinkHandler
import ru.mw.exchangeRate.view.ExchangeRateActivity

class ExchangeRateHandler : ActivityDeepLinkHandler() {

    override val activityClass: Class<*> = ExchangeRateActivity::class.java
}
