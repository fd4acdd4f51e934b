/*
 * Binds a TemplatedContentData to a TextWithContentAndArrowButton row with a title, subtitle and
 * content. A click passes the item to the optional listener as a Diffable, and the title becomes
 * the accessibility description.
 */
package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.button.brand.TextWithContentAndArrowButton
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.utils.ui.adapters.ViewHolder

class WebMasterPackageWithInfoHolder(item: View, root: ViewGroup, val clickListener: ((Diffable<*>) -> Unit)?) :
        ViewHolder<TemplatedContentData>(item, root) {

    override fun performBind(data: TemplatedContentData) {
        super.performBind(data)

        (itemView as? TextWithContentAndArrowButton)?.apply {
            setTitle(data.title)

            // A non-null templateForSubtitle is a string resource with the subtitle as its format
            // argument, so "%s per month" with "100" shows "100 per month"; when it is null the
            // raw subtitle is shown.
            var templateForSubtitle = data.templateForSubtitle
            setSubTitle(templateForSubtitle
                            ?.let { itemView.context.getString(it, data.subtitle) ?: data.subtitle }
                            ?: data.subtitle)
            setContent(data.content)
            setOnClickListener { handleClick(data, it) }
        }
        AccessibilityDescription.setDescription(itemView, data.title)
    }

    private fun handleClick(data: TemplatedContentData, view: View) {
        clickListener?.invoke(data)
    }

    companion object {
        @JvmField
        val LAYOUT: Int = R.layout.text_button_with_arrow

    }
}
