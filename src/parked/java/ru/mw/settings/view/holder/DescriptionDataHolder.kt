package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class DescriptionDataHolder(itemView: View, root: ViewGroup) : ViewHolder<DescriptionData>(itemView, root)
{
    /**
     * textValue is a string resource id. It is resolved for the description even when
     * description_text is absent from the layout.
     */
    override fun performBind(data: DescriptionData) {
        super.performBind(data)
        itemView.findViewById<TextView>(R.id.description_text)?.setText(data.text)
        AccessibilityDescription.setDescription(itemView, itemView.context.getString(data.text))
    }

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT = R.layout.settings_description_holder
    }
}
