/*
 * Creates Me2MePullViewHolder rows for the settings list. Each holder gets a new
 * DispatchRetryAction, so invoking the action it was given dispatches ShowStatusEvent through the
 * owning fragment's presenter.
 */
package ru.mw.sbp.view

import android.view.View
import android.view.ViewGroup
import ru.mw.sbp.view.holder.Me2MePullViewHolder
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate.HolderBinder
import ru.mw.utils.ui.adapters.ViewHolder

class Me2MePullHolderFactory(
    private val fragment: SbpSettingsFragment
) : HolderBinder<Diffable<*>> {
    override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<out Any?>> {
        return Me2MePullViewHolder(view, parent, DispatchRetryAction(fragment))
    }
}
