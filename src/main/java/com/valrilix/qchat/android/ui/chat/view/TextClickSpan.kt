/*
 * A clickable text span drawn in the menu text color without an underline. Any click on it,
 * whatever the widget, calls onTextClick with ChatEvent.Empty.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import chat.ChatEvent
import qchat.R

class TextClickSpan(
    private val context: Context,
    private val onTextClick: (ChatEvent) -> Unit,
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // The super call sets the link color and underline first, so both settings below override
        // it.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.qchat_menu_text_color)
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        onTextClick(ChatEvent.Empty)
    }
}
