/*
 * Binds a provider row that has an icon. The name goes into the widget's text and the icon URL
 * loads into its image through Picasso. Each load is tagged with an object owned by this holder,
 * so unbind cancels only this row's requests. Clicks pass the bound provider to the listener.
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

class ProviderWithImageHolder(itemView: View,
                              root: ViewGroup,
                              var listener: ValueCallback<ProviderListItem.Provider>
) : ViewHolder<ProviderListItem.Provider>(itemView, root) {

    private val providerItem: HorizontalItemWithIcon = itemView.findViewById(R.id.p_t_provider)
    /**
     * Unique to each holder, so cancelTag on this object never affects loads made for other rows.
     */
    private val requestTag = Object()

    private fun loadImage(link: String?, target: ImageView) {
        ImageLoader.getPicasso().load(link)
                .tag(requestTag)
                .into(target)
    }

    override fun performBind(data: ProviderListItem.Provider) {
        super.performBind(data)
        providerItem.setText(data.name)
        loadImage(data.iconUrl, providerItem.image)
        // The listener property is read at click time, not captured at bind time.
        itemView.setOnClickListener { listener.accept(data) }
    }

    override fun unbind() {
        super.unbind()
        // Stops this row's pending icon load once the holder is unbound.
        ImageLoader.getPicasso().cancelTag(requestTag)
    }
}
