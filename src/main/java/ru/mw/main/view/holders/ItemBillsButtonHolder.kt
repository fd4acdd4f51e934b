/*
 * Holds a placeholder item that acts as an all-bills button: a click calls the given callback and
 * then records the click through the injected analytics.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import app.analytics6.MainScreenAnalytics
import app.banner.BillListItem
import javax.inject.Inject
import app.di.providers.MainComponent
import ru.mw.utils.ui.adapters.ViewHolder

class ItemBillsButtonHolder(itemView: View, root: ViewGroup, click: () -> Unit, mainComponent: MainComponent) : ViewHolder<BillListItem.PlaceholderItem>(itemView, root) {

    @Inject
    lateinit var analyticAggregator: MainScreenAnalytics

    init {
        // Injection runs before the listener is set, so analyticAggregator is assigned before the
        // first click can happen.
        mainComponent.injectItemBillsButton(this)
        itemView.setOnClickListener {
            click.invoke()
            analyticAggregator.trackAllBillsClick()
        }
    }

}
