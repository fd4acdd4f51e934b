/*
 * Binds a DescriptionData row by writing its description into the layout's description view,
 * looked up on each bind; a null item passes null as the text.
 */
package ru.mw.cards.pin.view

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.text.QiwiText
import ru.mw.R
import ru.mw.utils.ui.adapters.ViewHolder

class DescriptionHolder(var item: View, root: ViewGroup) : ViewHolder<DescriptionData>(item, root) {

    override fun performBind(data: DescriptionData?) {
        val description = item.findViewById<QiwiText>(R.id.description)
        description.text = data?.description
    }

    companion object {
        const val LAYOUT_ID = R.layout.qvx_description
    }
}
