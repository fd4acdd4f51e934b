package ru.mw.exchange.view

import android.view.View
import android.view.ViewGroup
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class ExchangeRoundHeader(itemView: View, root: ViewGroup) : ViewHolder<ExchangeRoundHeader.RoundHeaderData>(itemView, root) {
    /**
     * Row identity is the diffId alone, so two headers with equal ids are treated as the same row.
     */
    data class RoundHeaderData(override val diffId: Int): Diffable<Int>{
        val diffIdAlias: Int
            get() = diffId

        override fun toString(): String {
            return "RoundHeaderViewData(diffId=$diffId)"
        }
    }
}
