/*
 * Binds a category row by putting its name and icon into a horizontal icon-with-text widget and
 * passing the bound item to the listener on click. Icons load through the shared Picasso instance
 * under a tag that belongs to this holder. That tag lets unbind cancel this row's pending loads
 * and leave other rows' loads alone.
 */
package ru.mw.providerslist.view.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valrilix.kit.ui.widget.container.iconwithtext.HorizontalItemWithIcon
import ru.mw.R
import ru.mw.providerslist.ProviderListItem
import ru.mw.utils.ImageLoader
import ru.mw.utils.ui.ValueCallback
import ru.mw.utils.ui.adapters.ViewHolder

class CategoryWithImageHolder(itemView: View,
                              root: ViewGroup,
                              var listener: ValueCallback<ProviderListItem.BaseProvider>) : ViewHolder<ProviderListItem.Category>(itemView, root) {

    private val providerItem: HorizontalItemWithIcon = itemView.findViewById(R.id.p_t_provider)
    /**
     * A new object for each holder, so cancelling by this tag only stops requests started from
     * this row.
     */
    private val requestTag = Object()

    private fun loadImage(link: String?, target: ImageView) {
        ImageLoader.getPicasso().load(link)
                .tag(requestTag)
                .into(target)
    }

    override fun performBind(data: ProviderListItem.Category) {
        super.performBind(data)
        providerItem.setText(data.name)
        loadImage(data.iconUrl, providerItem.image)
        // The lambda reads the listener property when the click happens, so a listener assigned
        // after binding is the one that gets called.
        itemView.setOnClickListener { _ -> listener.accept(data) }
    }

    override fun unbind() {
        super.unbind()
        // Cancels an icon request that may still be running, so it does not finish into a view
        // that has been unbound.
        ImageLoader.getPicasso().cancelTag(requestTag)
    }
}
