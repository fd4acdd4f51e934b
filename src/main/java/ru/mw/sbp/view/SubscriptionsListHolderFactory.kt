/*
 * Creates SbpC2bSubscriptionsListViewHolder rows for the settings list. Each holder gets a new
 * DispatchSubscriptionsAction, so invoking that action logs analytics and dispatches
 * NavigationEvent through the owning fragment.
 */
package ru.mw.sbp.view

import android.view.View
import android.view.ViewGroup
import ru.mw.sbp.view.holder.SbpC2bSubscriptionsListViewHolder
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.LayoutDelegate.HolderBinder
import ru.mw.utils.ui.adapters.ViewHolder

class SubscriptionsListHolderFactory(
    private val fragment: SbpSettingsFragment
) : HolderBinder<Diffable<*>> {
    override fun createHolder(view: View, parent: ViewGroup): ViewHolder<out Diffable<out Any?>> {
        return SbpC2bSubscriptionsListViewHolder(view, parent, DispatchSubscriptionsAction(fragment))
    }
}
