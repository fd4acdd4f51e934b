/*
 * Marks the warning list item; its fixed diff id of 1 gives every instance one identity.
 */
package ru.mw.exchange.view

import ru.mw.utils.ui.adapters.Diffable

class ExchangeWarningData : Diffable<Int> {
    override fun getDiffId(): Int {
        return 1
    }
}
