/*
 * Separator list item; its diff id is id, 50 by default.
 */
package ru.mw.exchangeRate.presenter

import ru.mw.utils.ui.adapters.Diffable

data class Separator2(val id: Int = 50) : Diffable<Any> {
    override fun getDiffId(): Any = id
}
