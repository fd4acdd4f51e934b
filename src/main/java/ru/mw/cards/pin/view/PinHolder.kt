/*
 * Binds a PinData row to a PinView: each change passes the trimmed input to the item's
 * onEnterDigit callback and copies it into the accessibility helper text. About 100 ms after
 * binding it asks the PinView to show the keyboard.
 */
package ru.mw.cards.pin.view

import android.os.Handler
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.pin.PinView
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class PinHolder(var item: View, root: ViewGroup) : ViewHolder<PinData>(item, root) {

    override fun performBind(data: PinData?) {
        val accessibilityDescription = AccessibilityDescription(item)
        accessibilityDescription.setViewName("PinCode")
        val pinView = item.findViewById<PinView>(R.id.qvx_pin_view)
        pinView.setChangeListener {
            onPinChanged(data, accessibilityDescription, it)
        }
        // Handler() posts on the looper of the binding thread; the PinView is looked up again when
        // the delay ends rather than captured now.
        Handler().postDelayed({ focusPinView(this) }, 100)
    }

    companion object {
        const val LAYOUT_ID = R.layout.qvx_pin

        private fun onPinChanged(data: PinData?, accessibilityDescription: AccessibilityDescription, editable: Editable?) {
            // Leading and trailing whitespace is removed before the callback sees the value.
            data?.onEnterDigit?.invoke(editable?.trim().toString())
            accessibilityDescription.setHelperText(editable?.trim())
        }

        private fun focusPinView(holder: PinHolder) {
            holder.item.findViewById<PinView>(R.id.qvx_pin_view).showKeyboard()
        }
    }
}
