/*
 * Supplies the chat list's sticky-header decoration with date headers. An item counts as a header
 * only when it is a DateItem in the adapter's list, and every header uses the date_item layout.
 * Binding writes that item's date, formatted as a day label, into the header's date TextView.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.content.Context
import android.view.View
import android.widget.TextView
import app.chat.items.DateItem
import com.valrilix.qchat.android.ui.chat.adapter.ChatItemsAdapter
import com.valrilix.qchat.android.ui.util.formatDayLabel
import qchat.R

internal class ChatStickHeaderListener(
    private val context: Context,
    private val adapter: ChatItemsAdapter,
) : StickHeaderListener {

    override fun bindHeaderData(view: View?, position: Int) {
        when (position) {
            -1 -> view?.layoutParams?.height = 0
            else -> {
                view?.findViewById<TextView>(R.id.date)?.let { dateTextView ->
                    val item = adapter.items[position]
                    dateTextView.text = if (item is DateItem) {
                        item.date.formatDayLabel(context)
                    } else {
                        null
                    }
                }
            }

        }
    }

    override fun isHeader(itemPosition: Int): Boolean {
        // Testing -1 first, with short-circuit evaluation, keeps a negative index away from the
        // list lookup.
        return itemPosition != -1 && adapter.items[itemPosition] is DateItem
    }

    override fun getHeaderLayoutId(headerPosition: Int): Int {
        return R.layout.date_item
    }

    // Walks back from the item to the nearest date header, or 0 if there is none.
    override fun getHeaderPosition(itemPosition: Int): Int {
        var position = itemPosition
        while (isHeader(position).not()) {
            position -= 1
            if (position < 0) {
                // A list whose first item is not a DateItem still yields 0, so bindHeaderData then
                // sets the date text to null.
                position = 0
                break
            }
        }
        return position
    }
}
