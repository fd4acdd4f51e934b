/*
 * Binds a favourite payment entry shown in a horizontal row: its name, a click handler, a
 * schedule-state badge and a logo loaded through Picasso. The text width is capped from the
 * display metrics on each bind. Image requests carry a per-holder tag, so unbind cancels only this
 * holder's pending loads.
 */
package ru.mw.main.view.holders

import android.app.Activity
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.banner.FavouriteMainEntity
import app.banner.HorizontalFavouriteMainEntity
import app.favourites.ScheduleState
import com.valrilix.kit.ui.widget.container.iconwithtext.HorizontalItemWithIcon
import ru.mw.R
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.images.ImageTransformation
import ru.mw.utils.ui.adapters.ViewHolder

class MainItemFavouriteHorizontalHolder(itemView: View, root: ViewGroup,
                                        val clickListener: (FavouriteMainEntity) -> Unit,
                                        var clickItemAnalytic: (FavouriteMainEntity) -> Unit) : ViewHolder<HorizontalFavouriteMainEntity>(itemView, root) {


    /**
     * One tag object per holder instance; cancelTag in unbind matches only requests started by
     * this holder.
     */
    private val imageRequestTag = Any()
    private var favouriteButton: HorizontalItemWithIcon = itemView.findViewById(R.id.favourite_horizontal_item)

    private val horizontalPadding: Int = 56


    private val widthFraction: Double = 0.6

    init {
        // Default badge image; updateFavouriteIcon replaces or hides it on every bind.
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
     * Runs the click callback first, then the analytics callback, with the same entity.
     */
    private fun onItemClicked(dto: FavouriteMainEntity) {
        clickListener.invoke(dto)
        clickItemAnalytic.invoke(dto)

    }

    /**
     * Auto shows the regular badge, Inactive shows the blocked badge, and any other state hides
     * it.
     */
    private fun updateFavouriteIcon(icon: ImageView, state: ScheduleState) {

        when {
            state is ScheduleState.Auto -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_fav_regular)
            }

            state is ScheduleState.Inactive ->            {
                icon.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_fav_block)
            }

            else -> icon.visibility = View.GONE

        }
    }

    override fun performBind(data: HorizontalFavouriteMainEntity) {
        super.performBind(data)

        val display = (this.itemView.context as Activity).windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()

        // Caps the label at 60% of the screen width minus 56dp, e.g. 1080 * 0.6 - 56 * 3 = 480px
        // at density 3. The item view itself must be a HorizontalItemWithIcon for the cast to
        // hold.
        display.getMetrics(outMetrics)

        (this.itemView as HorizontalItemWithIcon).text.setMaxWidth((outMetrics.widthPixels  * widthFraction - horizontalPadding * outMetrics.density).toInt())

        favouriteButton.setText(data.entity.name)
        favouriteButton.setOnClickListener {
            onItemClicked(data.entity)
        }

        val subImage = favouriteButton.subImage
        // Offsets are assigned, not added, so repeated binds keep the badge 1.9dp right and down.
        subImage.translationX = Utils.dipToPx(1.9f).toFloat()
        subImage.translationY = Utils.dipToPx(1.9f).toFloat()

        updateFavouriteIcon(subImage, data.entity.state)

        loadImage(data.entity.logoUrl, favouriteButton.image)
    }

    override fun unbind() {
        super.unbind()
        ImageLoader.getPicasso().cancelTag(imageRequestTag)
    }
}
