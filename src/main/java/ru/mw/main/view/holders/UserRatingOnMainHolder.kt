/*
 * Shows a rating card's title and image and passes the card's Rating to clickListener when tapped.
 */
package ru.mw.main.view.holders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.banner.RatingCard
import ru.mw.R
import ru.mw.common.rating.main.api.Rating
import ru.mw.utils.ImageLoader
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * User Rating on Main Holder .
 */
class UserRatingOnMainHolder(itemView: View, root: ViewGroup, private val clickListener: (Rating) -> Unit) : ViewHolder<RatingCard>(itemView, root) {
    private val subtitleView = itemView.findViewById<TextView>(R.id.subtitle)
    private val iconView = itemView.findViewById<ImageView>(R.id.img)

    override fun performBind(data: RatingCard) {
        super.performBind(data)
        // The card's title goes into the subtitle view.
        subtitleView.text = data.title
        ImageLoader.getPicasso().load(data.imgUrl).into(iconView)
        // The listener is reset on each bind, so a recycled holder reports the rating of the item
        // it currently shows.
        itemView.setOnClickListener { data.let { clickListener(it.rating) } }
    }
}
