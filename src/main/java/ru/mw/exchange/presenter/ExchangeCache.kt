/*
 * Holds mutable state that the presenter and its use cases share: amount, limits, conversion block
 * and terms.
 */
package ru.mw.exchange.presenter

import ru.mw.exchange.view.ConversionHolderData
import ru.mw.moneyutils.Money2
import ru.mw.jalvanex.Terms

class ExchangeCache {
    var currentToAmount: Money2? = null
    var limits: Map<String, Terms.ElmevikLimits> = LinkedHashMap()
    var viewState: ConversionHolderData? = null
    var terms: Terms? = null
}
