/*
 * Binds a ButtonData row to a brand button: sets its label, forwards clicks to the item's
 * clickNext callback and gives the view a fixed name through AccessibilityDescription.
 */
package ru.mw.cards.pin.view

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.button.brand.BrandButton
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class NextButtonHolder(var item: View, root: ViewGroup) : ViewHolder<ButtonData>(item, root) {

    override fun performBind(data: ButtonData?) {
        val button = item.findViewById<BrandButton>(R.id.brand_button)
        button.setText(data?.buttonText)
        // The listener is replaced on every bind, so clicks reach the latest item; with a null
        // item a click does nothing.
        button.setOnClickListener { onButtonClick(data, it) }
        AccessibilityDescription(item).setViewName("BrandButtonNext")
    }

    companion object {
        const val LAYOUT_ID = R.layout.qvx_next_button

        private fun onButtonClick(data: ButtonData?, view: View) {
            data?.clickNext?.invoke()
        }

    }
}
