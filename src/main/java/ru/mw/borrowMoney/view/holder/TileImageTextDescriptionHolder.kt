/*
 * Renders a tile with a remote image, a title and a description, and reports a tap anywhere on the
 * tile to the supplied callback with the tile's source organization.
 */
package ru.mw.borrowMoney.view.holder

import android.view.View
import android.view.ViewGroup
import app.mfo.organizations.MfoOrganization
import ru.mw.R
import ru.mw.databinding.TileImageTextDescriptionLayoutBinding
import ru.mw.utils.ImageLoader
import ru.mw.utils.ui.ValueCallback
import ru.mw.utils.ui.adapters.ViewHolder
import app.tile.TileImageTextDescription

class TileImageTextDescriptionHolder(
        itemView: View,
        root: ViewGroup?,
        val onAnyClickListener: ValueCallback<MfoOrganization>
) : ViewHolder<TileImageTextDescription>(itemView, root) {
    private val binding = TileImageTextDescriptionLayoutBinding.bind(itemView)

    override fun performBind(data: TileImageTextDescription) {
        ImageLoader.loadUrl(binding.image, data.imageUrl, 0, null, root)

        binding.title.text = data.title
        binding.description.text = data.description

        // The listener is replaced on every bind, so a recycled holder reports the source of the
        // data it was bound to last, not an earlier item's.
        binding.root.setOnClickListener { onAnyClickListener.accept(data.source) }
    }

    companion object {
        @JvmField
        val LAYOUT_RES = R.layout.tile_image_text_description_layout
    }
}
