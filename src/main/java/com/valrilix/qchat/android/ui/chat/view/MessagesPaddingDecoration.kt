/*
 * Spaces chat rows by setting only each row's bottom offset from two dimension resources. A row
 * gets the big margin when it and the next row differ in direction, incoming followed by outgoing
 * or the reverse, and the small margin otherwise. The row at position 0 and rows without an
 * adapter position get no offset.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.qchat.android.ui.chat.adapter.ChatItemsAdapter
import app.chat.items.ChatItem
import app.chat.items.IncomingMessageItem
import app.chat.items.OutgoingItem
import resources.R2

internal class MessagesPaddingDecoration(context: Context) : RecyclerView.ItemDecoration() {

  private val bigMessageMargin = context.resources.getDimensionPixelSize(R2.dimen.qchat_big_message_vertical_margin)
  private val smallMessageMargin = context.resources.getDimensionPixelSize(R2.dimen.qchat_small_message_vertical_margin)

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // A view with no adapter position (-1) gets no offset.
    val position = parent.getChildAdapterPosition(view).takeIf { it != -1 } ?: return
    if (position > 0) {
      val adapter = parent.adapter as? ChatItemsAdapter

      // A bigger gap where incoming and outgoing messages alternate
      outRect.bottom = if (adapter != null && position + 1 < adapter.itemCount) {
        val currentItem = adapter.items[position] as ChatItem
        val nextItem = adapter.items[position + 1] as ChatItem
        if (currentItem is IncomingMessageItem && nextItem is OutgoingItem ||
          currentItem is OutgoingItem && nextItem is IncomingMessageItem
        ) {
          bigMessageMargin
        } else smallMessageMargin
      } else smallMessageMargin
    }
  }

}
