/*
 * Loading row for a currency line; its diff id is id, 20 by default.
 */
package ru.mw.exchangeRate.presenter

import ru.mw.utils.ui.adapters.Diffable

data class ExchangeDataPlaceholder(val id: Int = 20) : Diffable<Any> {
    override fun getDiffId(): Any = id
}
