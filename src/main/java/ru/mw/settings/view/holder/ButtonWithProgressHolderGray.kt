/*
 * Binds a TextWithIdData item into the gray arrow-button layout through view binding. The item's
 * text goes into actionText, and a click on the root view passes the item to the optional
 * listener.
 */
package ru.mw.settings.view.holder

import android.view.View
import android.view.ViewGroup
import ru.mw.R
import ru.mw.databinding.ImageButtonWithArrowGrayBinding
import ru.mw.utils.ui.adapters.ViewHolder

class ButtonWithProgressHolderGray(val view: View, root: ViewGroup,
                                   val clickListener: ((TextWithIdData) -> Unit)?)
    : ViewHolder<TextWithIdData>(view, root) {

    /**
     * Bound once per holder, so every later performBind reuses the same looked-up views.
     */
    private val binding = ImageButtonWithArrowGrayBinding.bind(view)

    override fun performBind(data: TextWithIdData) {
        super.performBind(data)
        binding.actionText.text = data.text
        binding.root.setOnClickListener { handleClick(data, it) }
    }

    private fun handleClick(data: TextWithIdData, view: View) {
        clickListener?.invoke(data)
    }

    companion object {
        @JvmField
        val LAYOUT = R.layout.image_button_with_arrow_gray
    }

}
