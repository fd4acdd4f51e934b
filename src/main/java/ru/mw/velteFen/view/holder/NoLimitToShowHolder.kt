/*
 * Binds an empty-state row: the header, subtitle and button text come from the bound data, and
 * pressing the button runs the constructor's callback, which takes no data.
 */
package ru.mw.velteFen.view.holder

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.databinding.NoLimitToShowBinding
import ru.mw.utils.ui.adapters.ViewHolder

class NoLimitToShowHolder(itemView: View, root: ViewGroup, val callback: () -> Unit) : ViewHolder<NoLimitToShow>(itemView, root) {

    val binding = NoLimitToShowBinding.bind(itemView)

    override fun performBind(data: NoLimitToShow?) {
        super.performBind(data)
        // A null data passes null to each text, and a TextView shows null as empty.
        binding.noLimitToShowHeader.text = data?.title
        binding.noLimitToShowSubtitle.text = data?.subTitle
        binding.noLimitToShowButton.setOnClickListener { callback.invoke() }
        binding.noLimitToShowButton.setText(data?.buttonText)
    }

    companion object {

        @LayoutRes
        val layoutId = R.layout.no_limit_to_show
    }
}
