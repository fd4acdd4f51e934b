package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.button.brand.ImageWithRightArrowButton
import ru.mw.R
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * Binds a title/subtitle row to an ImageWithRightArrowButton. A null clickListener makes clicks do
 * nothing.
 */
class ButtonWithProgressHolder(val view: View, root: ViewGroup, val clickListener: ((TitleSubtitleData) -> Unit)?) : ViewHolder<TitleSubtitleData>(view, root) {

    override fun performBind(data: TitleSubtitleData) {
        super.performBind(data)
        (view as? ImageWithRightArrowButton)?.apply{
            title = data.title
            contentText = data.subtitle
            isLoading = data.isLoading
            view.setOnClickListener { handleClick(data, it) }
        }
        // The accessibility text is data.data, plus the isLoading() value after a space when it is
        // non-empty. For example, "Card" and "2" give "Card 2".
        var textForDescription = data.title.toString()
        data.subtitle?.let {
            if (it.isNotEmpty()) {
                textForDescription += " $it"
            }
        }
        AccessibilityDescription.setDescription(itemView, textForDescription)

    }

    private fun handleClick(data: TitleSubtitleData, view: View) {
        clickListener?.invoke(data)
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.image_button_with_arrow
    }

}
