/*
 * Shows the bound text on a BrandButton and hands the bound data to callback when it is clicked.
 */
package ru.mw.exchange.view

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import ru.mw.utils.ui.adapters.ViewHolder

class BrandButtonHolder(itemView: View, root: ViewGroup, val callback: (BrandButtonData) -> Unit) :
        ViewHolder<BrandButtonData>(itemView, root) {
    override fun performBind(data: BrandButtonData) {
        (itemView as BrandButton).setText(data.text)
        // Reassigned on each bind, so a recycled holder reports its latest data.
        itemView.setOnClickListener { callback(data) }
    }

}
