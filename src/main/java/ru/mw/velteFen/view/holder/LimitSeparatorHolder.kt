/*
 * Sizes a spacer row in a list: each bind sets the separator view's height from the data's
 * spaceInDP value, converted to pixels with ButtonStyler.dpToPx.
 */
package ru.mw.velteFen.view.holder

import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt
import styling.ButtonStyler
import ru.mw.databinding.LimitSeparatorBinding
import ru.mw.utils.ui.adapters.ViewHolder

class LimitSeparatorHolder(itemView: View, root: ViewGroup?) :
        ViewHolder<LimitSeparatorData>(itemView, root) {

    val binding: LimitSeparatorBinding = LimitSeparatorBinding.bind(itemView)

    override fun performBind(data: LimitSeparatorData) {
        binding.separator.layoutParams.height = ButtonStyler.dpToPx(data.spaceInDP)
    }
}
