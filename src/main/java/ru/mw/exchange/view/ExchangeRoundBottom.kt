/*
 * Row type registered for the round_footer_holder layout. Its data holds only an integer id, which
 * is returned as the diff id and shown in toString; diffIdAlias exposes the same value.
 */
package ru.mw.exchange.view

import android.view.View
import android.view.ViewGroup
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class ExchangeRoundBottom(itemView: View, root: ViewGroup) : ViewHolder<ExchangeRoundBottom.RoundBottomData>(itemView, root) {
    data class RoundBottomData(private val id: Int) : Diffable<Int> {
        val diffIdAlias: Int
            get() = id

        override fun getDiffId(): Int = id

        override fun toString(): String {
            return "RoundBottomViewData(diffId=$id)"
        }
    }
}
