/*
 * Renders an empty vertical gap whose height comes from the bound spacer item.
 */
package ru.mw.providerslist.view.holders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import ru.mw.R
import ru.mw.providerslist.ProviderListItem
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.ViewHolder

class SpaceSeparatorHolder(itemView: View, root: ViewGroup) :
        ViewHolder<ProviderListItem.Spacer>(itemView, root) {

    private val separatorView: LinearLayout

    init {
        separatorView = itemView.findViewById(R.id.space_separator)
    }

    override fun performBind(data: ProviderListItem.Spacer) {
        super.performBind(data)
        // The height is given in dp and converted to pixels for this context. New full-width
        // params replace the old ones on every bind, so a recycled row takes the new item's
        // height.
        separatorView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.dpToPx(data.getHeight().toFloat(), itemView.context))
    }
}
