/*
 * Shows a section header's text in a HeaderText view. Binding is the holder's only job.
 */
package ru.mw.providerslist.view.holders

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.providerslist.ProviderListItem
import ru.mw.utils.ui.adapters.ViewHolder

class HeaderHolder(itemView: View,
                   root: ViewGroup) : ViewHolder<ProviderListItem.Header>(itemView, root) {

    private val headerText: HeaderText = itemView.findViewById(R.id.p_t_header)

    override fun performBind(data: ProviderListItem.Header?) {
        super.performBind(data)
        // The item is nullable here, and a null item clears the text instead of throwing.
        headerText.text = data?.text
    }
}
