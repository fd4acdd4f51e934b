/*
 * Sizes a placeholder row's line to a random width once, when the holder is created.
 */
package ru.mw.replenishment.view.holder

import android.view.View
import android.view.ViewGroup
import app.replenish.model.ReplenishStaticItem
import java.util.Random
import ru.mw.R
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.ViewHolder

class ReplenishPlaceholder(itemView: View, root: ViewGroup) : ViewHolder<ReplenishStaticItem?>(itemView, root) {

    init {
        val lineBeforeSubtitle = itemView.findViewById<View>(R.id.placeholder_line)

        val random = Random()

        // nextInt(145) yields 0..144, so the width runs from 75 to 219 dp; for example, a draw of
        // 10 gives 85 dp before conversion to pixels.
        val minWidth = 75 + random.nextInt(145)
        lineBeforeSubtitle.layoutParams.width = Utils.dipToPx(minWidth.toFloat())
    }
}
