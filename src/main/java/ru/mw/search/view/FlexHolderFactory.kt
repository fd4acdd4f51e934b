/*
 * Turns a plain (View, T) binding function into a holder binder, and each created holder gets its
 * own FlexBinding that wraps the same shared function.
 */
package ru.mw.search.view

import android.view.View
import android.view.ViewGroup
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder

class FlexHolderFactory<T : Diffable<*>>(private val binder: (View, T) -> Unit) : LayoutDelegate.HolderBinder<Diffable<*>> {

    override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<*>> {
        // This local name hides the constructor field, so this.binder on the next line refers to
        // the passed-in function.
        val binder = FlexBinding<T>()
        binder.setBinder(this.binder)
        return FlexHolder(binder, view, parent)
    }
}
