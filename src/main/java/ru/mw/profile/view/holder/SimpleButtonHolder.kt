/*
 * Binds a SimpleButtonData to a SimpleButton item view, setting its text, a JSON accessibility
 * description holding the title, and a click listener.
 */
package ru.mw.profile.view.holder

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.button.simple.SimpleButton
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class SimpleButtonHolder(
    var itemView: View,
    root: ViewGroup
) : ViewHolder<SimpleButtonData>(itemView, root) {

    override fun performBind(data: SimpleButtonData) {
        val button = itemView as SimpleButton
        AccessibilityDescription.setDescriptionJson(button, hashMapOf<String, Any>("title" to data.getTextValue()))

        button.setText(data.getTextValue())
        // The action is looked up when the click happens, so a later setClickAction on the same
        // data object applies without rebinding.
        button.setOnClickListener {
            data.getClickAction().invoke()
        }
    }
}
