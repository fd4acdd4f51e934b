/*
 * Separator placeholder item; its diff id is id, 40 by default.
 */
package ru.mw.exchangeRate.presenter

import ru.mw.utils.ui.adapters.Diffable

data class SeparatorPlaceholder(val id: Int = 40) : Diffable<Any> {
    override fun getDiffId(): Any = id
}
