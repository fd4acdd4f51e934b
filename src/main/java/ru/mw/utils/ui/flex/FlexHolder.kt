/*
 * View holder that forwards both bind hooks to the binder and recycler functions of a FlexBinding,
 * passing the item view and the data.
 */
package ru.mw.utils.ui.flex

import android.view.View
import android.view.ViewGroup

import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class FlexHolder<T : Diffable<*>>(
        private val config: FlexBinding<T>,
        v: View,
        root: ViewGroup
) : ViewHolder<T>(v, root) {

    override fun performBind(data: T) {
        config.binder.invoke(itemView, data)
    }

    override fun repeatableBind(data: T) {
        config.recycler.invoke(itemView, data)
    }

}
