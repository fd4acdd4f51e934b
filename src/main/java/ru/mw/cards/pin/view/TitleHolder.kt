/*
 * Binds a TitleData row by writing its title into the layout's header text view; a null item
 * passes null as the text.
 */
package ru.mw.cards.pin.view

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.text.HeaderText
import ru.mw.R
import ru.mw.utils.ui.adapters.ViewHolder

class TitleHolder(var item: View, root: ViewGroup) : ViewHolder<TitleData>(item, root) {

    override fun performBind(data: TitleData?) {
        val headerText = item.findViewById<HeaderText>(R.id.header_text)
        headerText.text = data?.title
    }

    companion object {
        const val LAYOUT_ID = R.layout.qvx_title
    }
}
