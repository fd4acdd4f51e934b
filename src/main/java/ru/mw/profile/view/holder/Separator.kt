/*
 * Applies the four dp margins from a SeparatorData to the item view as fresh layout params,
 * converting them to pixels with the display density. It also tags the view with a fixed JSON
 * accessibility description.
 */
package ru.mw.profile.view.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class Separator(
    var itemView: View,
    root: ViewGroup
) : ViewHolder<SeparatorData>(itemView, root) {

    private fun dpToPx(context: Context, sizeDp: Int): Int {
        val scale = context.resources.displayMetrics.density;
        // Rounds to the nearest pixel; for example, 8 dp at density 2.75 gives 22 px.
        return  Math.round(sizeDp * scale);
    }

    override fun performBind(data: SeparatorData) {
        // Width is always match-parent and height wrap-content, replacing any params the view had
        // from its layout or an earlier bind.
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dpToPx(itemView.context, data.marginTop)
            bottomMargin = dpToPx(itemView.context, data.marginBot)
            leftMargin = dpToPx(itemView.context, data.marginLeft)
            rightMargin = dpToPx(itemView.context, data.marginRight)
            itemView.layoutParams = this
        }
        AccessibilityDescription.setDescriptionJson(itemView, hashMapOf<String, Any?>("title" to "separator"))
    }
}
