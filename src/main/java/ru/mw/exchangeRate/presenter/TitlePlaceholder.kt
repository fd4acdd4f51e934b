/*
 * Heading item placed first in the loading list; diff id 10 by default.
 */
package ru.mw.exchangeRate.presenter

import ru.mw.utils.ui.adapters.Diffable

data class TitlePlaceholder(val id: Int = 10) : Diffable<Any> {
    override fun getDiffId(): Any = id
}
