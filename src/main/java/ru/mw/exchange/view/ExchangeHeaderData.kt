/*
 * Wraps header text as a list item whose id is its hash.
 */
package ru.mw.exchange.view

import ru.mw.utils.ui.adapters.Diffable

data class ExchangeHeaderData(val text: String) : Diffable<Int> {
    override fun getDiffId(): Int {
        return hashCode()
    }
}
