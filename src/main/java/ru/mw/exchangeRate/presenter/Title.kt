/*
 * Heading item placed first in the loaded rate list; diff id 100 by default.
 */
package ru.mw.exchangeRate.presenter

import ru.mw.utils.ui.adapters.Diffable

data class Title(val id: Int = 100) : Diffable<Any> {
    override fun getDiffId(): Any = id
}
