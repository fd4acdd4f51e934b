/*
 * Binds an ImageButtonDataWithSubtitle through view binding. The title goes into the title view
 * and the item's accessibility description. The subtitle is shown only when non-empty, and a click
 * anywhere on the item runs the data's current click action.
 */
package ru.mw.profile.view.holder

import android.view.View
import android.view.ViewGroup
import ru.mw.databinding.ImageButtonWithArrowAndSubBinding
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class ImageButtonWithSubtitleHolder(
    var itemView: View,
    root: ViewGroup
) : ViewHolder<ImageButtonDataWithSubtitle>(itemView, root) {

    private val binding = ImageButtonWithArrowAndSubBinding
        .bind(itemView)

    override fun performBind(data: ImageButtonDataWithSubtitle) {
        AccessibilityDescription.setDescription(itemView, data.getTitleValue())
        binding.actionTitle.text = data.getTitleValue()
        binding.actionSubtitle.text = data.getSubtitleValue()
        // A null or empty subtitle sets the view to GONE, so it takes no space in the row.
        data.getSubtitleValue().apply {
            if (isNullOrEmpty()) {
                binding.actionSubtitle.visibility = View.GONE
            } else {
                binding.actionSubtitle.visibility = View.VISIBLE
                binding.actionSubtitle.text = this
            }
        }


        itemView.setOnClickListener {
            data.getClickAction().invoke()
        }
    }
}
