/*
 * ViewHolder that passes the item view and the item to both bind lambdas of its FlexHolderConfig,
 * one lambda for each bind hook.
 */
package com.valrilix.flexadapter.flex

import android.view.View
import android.view.ViewGroup
import com.valrilix.flexadapter.awesomeadapter.DiffIdentifiable
import com.valrilix.flexadapter.awesomeadapter.ViewHolder

class FlexHolder<T : DiffIdentifiable<*>>(
    private val config: FlexHolderConfig<T>,
    v: View,
    root: ViewGroup,
) : ViewHolder<T>(v, root) {

    override fun performBind(data: T) {
        config.bind.invoke(itemView, data)
    }

    override fun repeatableBind(data: T) {
        config.repeatableBind.invoke(itemView, data)
    }

}
