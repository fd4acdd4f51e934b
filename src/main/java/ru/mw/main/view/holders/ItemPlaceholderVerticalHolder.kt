/*
 * Shows a two-stripe skeleton placeholder whose widths, and whether the bottom stripe is shown,
 * are chosen randomly once, when the holder is built.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import app.placeholders.PlaceholderItem
import java.util.Random
import ru.mw.R
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.ViewHolder

class ItemPlaceholderVerticalHolder(itemView: View, root: ViewGroup) : ViewHolder<PlaceholderItem>(itemView, root) {

    private val topStripe: View = itemView.findViewById(R.id.vertical_stripe_top)
    private val bottomStripe: View = itemView.findViewById(R.id.vertical_stripe_bottom)
    private val random: Random = Random()

    init {
        // nextInt(15) yields 0..14, so the width is 40..54 dp.
        topStripe.layoutParams.width = Utils.dipToPx(40 + random.nextInt(15).toFloat())
        // The width falls between 20 and 39 dp.
        bottomStripe.layoutParams.width = Utils.dipToPx(20 + random.nextInt(20).toFloat())
        // The stripe stays visible for 7 of the 10 possible values (0..6), so about 70% of holders
        // show it.
        bottomStripe.visibility = if (random.nextInt(10) < 7) View.VISIBLE else View.GONE
    }

}
