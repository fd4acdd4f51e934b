/*
 * Shows the operators-busy notice, in which one fixed character range of the string resource is a
 * clickable TextClickSpan that receives the chat event callback. Each bind rebuilds the spannable
 * and sets LinkMovementMethod, without which the span would not get taps.
 */
package com.valrilix.qchat.android.ui.chat.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import chat.ChatEvent
import app.chat.items.OperatorBusyItem
import com.valrilix.qchat.android.ui.chat.view.TextClickSpan
import resources.R
import com.valrilix.flexadapter.awesomeadapter.ViewHolder as BaseViewHolder

internal class OperatorBusyViewHolder(
    itemView: View,
    parent: ViewGroup,
    private val chatItemEvent: (ChatEvent) -> Unit,
) : BaseViewHolder<OperatorBusyItem>(itemView, parent) {

    private val busyText: AppCompatTextView = itemView.findViewById(R.id.text)

    override fun performBind(data: OperatorBusyItem?) {
        super.performBind(data)
        val imText = itemView.context.getString(R.string.operators_busy)
        val spantext = SpannableString(imText)
        spantext.setSpan(TextClickSpan(itemView.context, chatItemEvent), LINK_START, LINK_END, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        busyText.text = spantext
        busyText.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        // Character range of the clickable part of the operators_busy text
        private const val LINK_START = 86
        /**
         * The end index is exclusive. Both bounds must lie within the operators_busy string in
         * every translation, or setSpan throws IndexOutOfBoundsException.
         */
        private const val LINK_END = 120
    }
}
