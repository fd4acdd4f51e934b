package ru.mw.sbp.view

import android.view.View
import android.view.ViewGroup
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate.HolderBinder
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.utils.ui.flex.FlexBinding
import ru.mw.utils.ui.flex.FlexHolder

/**
 * Each created holder gets its own FlexBinding, and all of them share the one binder passed in
 * here.
 */
class PlaceholderHolderFactory<T : Diffable<*>>(
    val binder: (View, @kotlin.ParameterName(name = "data") T) -> Unit
) : HolderBinder<Diffable<*>> {
    override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<out Any?>> {
        val binding = FlexBinding<T>().apply {
            this.binder = this@PlaceholderHolderFactory.binder
        }

        return FlexHolder(binding, view, parent)
    }
}
