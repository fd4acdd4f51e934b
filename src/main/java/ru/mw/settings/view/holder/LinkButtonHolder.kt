/*
 * Renders an ActionItemData as a blue text button. On click, only the item's action type is
 * reported to the listener, not the item itself.
 */
package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class LinkButtonHolder(itemView: View, root: ViewGroup?, private val clickListener: (ActionItemData.ActionType) ->Unit) :
        ViewHolder<ActionItemData>(itemView, root)
{

    override fun performBind(data: ActionItemData) {
        super.performBind(data)
        // The cast is unchecked, so LAYOUT must inflate a TextView as the item view; any other
        // root type throws here.
        with(itemView as TextView) {
            text = data?.text
            setOnClickListener { handleClick(data, it) }
        }
        AccessibilityDescription.setDescription(itemView, data.text)
    }

    private fun handleClick(data: ActionItemData, view: View) {
        clickListener?.invoke(data.type)
    }

    companion object {
        @JvmField
        val LAYOUT: Int = R.layout.blue_button_holder
    }
}
