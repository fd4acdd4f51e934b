package com.valrilix.qchat.android.ui.chat.adapter

import android.view.View
import android.view.ViewGroup
import com.valrilix.flexadapter.awesomeadapter.ViewHolder as BaseViewHolder

internal open class ViewHolder<T>(itemView: View, parent: ViewGroup) : BaseViewHolder<T>(itemView, parent) {

    /**
     * Ignores payloads by default; subclasses override this to handle them.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun bindPayloads(data: T, payloads: List<Any>) = Unit
}
