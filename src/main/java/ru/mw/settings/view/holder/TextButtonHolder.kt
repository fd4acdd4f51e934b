/*
 * Shows a TextWithIdData as a blue text button and calls the no-argument listener on click,
 * without passing the item.
 */
package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class TextButtonHolder(itemView: View, root: ViewGroup, val clickListener: () -> Unit)
    : ViewHolder<TextWithIdData>(itemView, root) {

    override fun performBind(data: TextWithIdData) {
        super.performBind(data)

        (itemView as? TextView)?.apply {
            // textId is applied first and a non-null text then replaces it, so text wins when both
            // are set. The resulting text is read back for the accessibility description.
            data.textId?.let {
                setText(it)
            }
            data.text?.let {
                text = it
            }
            AccessibilityDescription.setDescription(itemView, text.toString())
        }
        itemView.setOnClickListener { handleClick(it) }
    }

    private fun handleClick(view: View) {
        clickListener.invoke()
    }

    companion object {
        @JvmField
        val LAYOUT: Int = R.layout.blue_button_holder
    }
}
