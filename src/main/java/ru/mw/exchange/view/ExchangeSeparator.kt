/*
 * Row type for the exchange_separator layout, whose data carries a top and a bottom margin,
 * exposed read-only as topMargin and bottomMargin.
 */
package ru.mw.exchange.view

import android.view.View
import android.view.ViewGroup
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class ExchangeSeparator(itemView: View, root: ViewGroup) : ViewHolder<ExchangeSeparator.SeparatorData>(itemView, root) {
    data class SeparatorData(private val marginTop: Int, private val marginBot: Int): Diffable<Int>{
        /**
         * The diff id is the data-class hash of both margins. Two separators with equal margins,
         * for example (8, 16) twice, therefore share one id.
         */
        override fun getDiffId(): Int = hashCode()
        val topMargin: Int
            get() = marginTop
        val bottomMargin: Int
            get() = marginBot

        override fun toString(): String {
            return "ExchangeSeparatorData(marginTop=$marginTop, marginBot=$marginBot)"
        }
    }
}
