/*
 * Binds an InfoItem by writing its text straight into the root view of the item_info binding, so
 * that root must be a text view.
 */
package ru.mw.cards.list.view.holders

import android.view.View
import android.view.ViewGroup
import ru.mw.R
import ru.mw.cards.list.presenter.item.InfoItem
import ru.mw.databinding.ItemInfoBinding
import ru.mw.utils.ui.adapters.ViewHolder

class InfoHolder(itemView: View, root: ViewGroup) : ViewHolder<InfoItem>(itemView, root) {

    //region --------------------------------  Properties ---------------------------------------------------------
    private val binding = ItemInfoBinding.bind(itemView)
    //endregion

    //region --------------------------------  Protected methods --------------------------------------------------
    override fun performBind(data: InfoItem) {
        binding.root.text = data.text
    }
    //endregion


    companion object {
        @JvmField val layoutRes = R.layout.item_info
    }


}
