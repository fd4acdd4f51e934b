/*
 * Binds a favourite payment entry shown in a vertical layout: its name, a click handler, a
 * schedule-state badge and a logo loaded through Picasso. Unlike the horizontal variant, it
 * doesn't limit the text width. The per-holder image tag lets unbind cancel this holder's pending
 * loads.
 */
package ru.mw.main.view.holders

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.banner.FavouriteMainEntity
import app.favourites.ScheduleState
import com.valrilix.kit.ui.widget.container.iconwithtext.VerticalItemWithIcon
import ru.mw.R
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.images.ImageTransformation
import ru.mw.utils.ui.adapters.ViewHolder

class MainItemFavouriteVerticalHolder(itemView: View, root: ViewGroup,
    val clickListener: (FavouriteMainEntity) -> Unit, var clickItemAnalytic : (FavouriteMainEntity) -> Unit) :
        ViewHolder<FavouriteMainEntity>(itemView, root) {


    /**
     * Unique per instance, so cancelTag affects no other holder.
     */
    private val imageRequestTag = Any()
    private var favouriteButton: VerticalItemWithIcon = itemView.findViewById(R.id.favourite_vertical_item)

    init {
        favouriteButton.subImage.setImageResource(R.drawable.ic_regular)
    }

    private fun loadImage(imageUrl: String, target: ImageView) {
        ImageLoader.getPicasso()
                .load(Uri.parse(imageUrl))
                .transform(ImageTransformation())
                .tag(imageRequestTag)
                .into(target)
    }

    /**
     * The selection callback runs before the analytics callback, both with the bound entity.
     */
    private fun onItemClicked(dto: FavouriteMainEntity) {
        clickListener.invoke(dto)
        clickItemAnalytic.invoke(dto)

    }

    /**
     * Auto gives the regular badge, Inactive gives the blocked badge, and anything else hides it,
     * overriding the default set in init.
     */
    private fun updateFavouriteIcon(icon: ImageView, body: ScheduleState) {

        when {
            body is ScheduleState.Auto -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_fav_regular)
            }

            body is ScheduleState.Inactive ->            {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_fav_block)
            }

            else -> icon.visibility = View.GONE

        }
    }

    override fun performBind(data: FavouriteMainEntity) {
        super.performBind(data)

        favouriteButton.setText(data.name)
        favouriteButton.setOnClickListener {
            onItemClicked(data)
        }

        val subImage = favouriteButton.subImage
        // Assigned on each bind, so the 1.9dp offset doesn't accumulate.
        subImage.translationX = Utils.dipToPx(1.9f).toFloat()
        subImage.translationY = Utils.dipToPx(1.9f).toFloat()

        updateFavouriteIcon(subImage, data.state)

        loadImage(data.logoUrl, favouriteButton.image)
    }

    override fun unbind() {
        super.unbind()
        // Cancels loads still pending, so a finished request can't fill the ImageView after the
        // holder is reused.
        ImageLoader.getPicasso().cancelTag(imageRequestTag)
    }
}
