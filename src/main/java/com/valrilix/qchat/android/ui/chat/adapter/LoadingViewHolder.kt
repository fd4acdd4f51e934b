/*
 * Holder for the loading row; it adds no binding of its own beyond the base class.
 */
package com.valrilix.qchat.android.ui.chat.adapter

import android.view.View
import android.view.ViewGroup
import app.chat.items.LoadingItem
import com.valrilix.flexadapter.awesomeadapter.ViewHolder

class LoadingViewHolder(itemView: View, parent: ViewGroup) : ViewHolder<LoadingItem>(itemView, parent)
