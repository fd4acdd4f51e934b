/*
 * Shows a date separator row by writing the item's date, formatted as a day label with the text
 * view's context, into the date view after the base bind runs.
 */
package com.valrilix.qchat.android.ui.chat.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.items.DateItem
import com.valrilix.flexadapter.awesomeadapter.ViewHolder
import com.valrilix.qchat.android.ui.util.formatDayLabel
import com.valrilix.qchat.android.ui.util.formatTime
import resources.R

class DateViewHolder(itemView: View, parent: ViewGroup) : ViewHolder<DateItem>(itemView, parent) {

    private val dateText: TextView = itemView.findViewById(R.id.date)

    override fun performBind(data: DateItem)  {
        super.performBind(data)
        dateText.text = data.date.formatDayLabel(dateText.context)
    }
}
