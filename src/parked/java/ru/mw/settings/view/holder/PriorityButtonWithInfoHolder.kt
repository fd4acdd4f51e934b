package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.button.brand.TextWithContentAndArrowButton
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * Binds TitledContentData to a TextWithContentAndArrowButton. Other view types get only the
 * accessibility description.
 */
class PriorityButtonWithInfoHolder(item: View, root: ViewGroup, val clickListener: ((Diffable<*>) -> Unit)?) :
        ViewHolder<TitledContentData>(item, root) {

    override fun performBind(data: TitledContentData) {
        super.performBind(data)

        (itemView as? TextWithContentAndArrowButton)?.apply {
            setTitle(data.title)
            val templateForSubtitle = data.templateForSubtitle
            // With a template, the subtitle is passed as its format argument. For example, "Up to
            // %s" with "500" gives "Up to 500". Without a template, the raw subtitle is shown.
            setSubTitle(templateForSubtitle
                            ?.let { itemView.context.getString(it, data.subtitle) ?: data.subtitle }
                            ?: data.subtitle)
            setContent(data.content)
            setOnClickListener { handleClick(data, it) }
        }
        // Only the title is announced, not the subtitle or content.
        AccessibilityDescription.setDescription(itemView, data.title)
    }

    private fun handleClick(data: TitledContentData, view: View) {
        clickListener?.invoke(data)
    }

    companion object {
        @JvmField
        val LAYOUT: Int = R.layout.text_button_with_arrow

    }
}
