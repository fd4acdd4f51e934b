/*
 * Binds a text-only provider row. The title always shows the name, and a second line shows the
 * description only when it adds something. A click on the row root passes the bound item to the
 * listener. The layout id is a static field for code that inflates this holder.
 */
package ru.mw.providerslist.view.holders

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.databinding.ProviderListItemProviderNoImageHolderBinding
import ru.mw.providerslist.ProviderListItem
import ru.mw.utils.ui.ValueCallback
import ru.mw.utils.ui.adapters.ViewHolder

class ProviderNoImageHolder(itemView: View,
                            root: ViewGroup,
                            var listener: ValueCallback<ProviderListItem.ProviderNoImage>) : ViewHolder<ProviderListItem.ProviderNoImage>(itemView, root) {

    companion object {
        @JvmField
        @LayoutRes
        val layoutId = R.layout.provider_list_item_provider_no_image_holder
    }

    private val binding = ProviderListItemProviderNoImageHolderBinding.bind(itemView)

    override fun performBind(data: ProviderListItem.ProviderNoImage) {
        super.performBind(data)
        binding.providerNoImageTitle.text = data.name
        val description = data.description
        // The description shows only when it is non-empty and differs from the name after trimming
        // both. For example, name "Tax " and description " Tax" hide it, and a null or empty
        // description also hides it.
        if (!description.isNullOrEmpty() && data.name.trim() != description.trim()) {
            binding.providerNoImageDescription.visibility = View.VISIBLE
            binding.providerNoImageDescription.text = data.description
        } else {
            // Setting GONE also clears a description that a recycled row showed for an earlier
            // item.
            binding.providerNoImageDescription.visibility = View.GONE
        }
        binding.root.setOnClickListener { listener.accept(data) }
    }
}
