/*
 * Shows a skeleton placeholder row whose single stripe gets a random width once, when the holder
 * is built, so placeholder rows look uneven.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import app.placeholders.PlaceholderItem
import java.util.Random
import ru.mw.R
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.ViewHolder

class ItemPlaceholderHorizontalHolder(itemView: View, root: ViewGroup) : ViewHolder<PlaceholderItem>(itemView, root) {

    private val horizontalStripe: View

    init {
        horizontalStripe = itemView.findViewById(R.id.horizontal_stripe)
        // nextInt(50) yields 0..49, so the width is 80..129 dp. It is set only here, so rebinding
        // does not change it.
        horizontalStripe.layoutParams.width = Utils.dipToPx(80 + Random().nextInt(50).toFloat())
    }

}
