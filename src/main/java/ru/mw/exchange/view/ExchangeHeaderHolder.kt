/*
 * Binds an ExchangeHeaderData row by copying its text into the HeaderText found by id on every
 * bind.
 */
package ru.mw.exchange.view

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.utils.ui.adapters.ViewHolder

class ExchangeHeaderHolder(itemView: View, root: ViewGroup) : ViewHolder<ExchangeHeaderData>(itemView, root){

    override fun performBind(data: ExchangeHeaderData) {
        itemView.findViewById<HeaderText>(R.id.exchange_header).text = data.text
    }
}
