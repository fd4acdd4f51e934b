/*
 * Title item whose diff id is the hash of its text.
 */
package ru.mw.cards.pin.view

import ru.mw.utils.ui.adapters.Diffable

data class TitleData(val title: String) : Diffable<Int> {
    override fun getDiffId(): Int = hashCode()
}
