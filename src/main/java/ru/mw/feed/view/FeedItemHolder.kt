/*
 * Binds one FeedItem to its row. It sets the title and date text, dims both once the item is read,
 * passes clicks with the item to the given listener, and tags the row's accessibility JSON with
 * the read flag.
 */
package ru.mw.feed.view

import android.view.View
import android.view.ViewGroup
import ru.mw.databinding.FeedItemBinding
import ru.mw.feed.model.data.FeedItem
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder
import util.reformatDate

private const val alphaRead = 0.4f
private const val alphaFull = 1f

class FeedItemHolder(itemView: View, parent: ViewGroup?, val clickListener: (FeedItem) -> Unit) :
    ViewHolder<FeedItem>(itemView, parent) {

    val binding: FeedItemBinding = FeedItemBinding.bind(itemView)

    override fun performBind(data: FeedItem) {
        super.performBind(data)
        binding.run {
            // Title and date take the same alpha, so a read row fades as a whole to 40% opacity.
            title.alpha = if (data.wasRead) alphaRead else alphaFull
            date.alpha = if (data.wasRead) alphaRead else alphaFull
            title.text = data.title
            // creationDate is shown as two-digit day and month followed by the four-digit year.
            date.text = data.creationDate.reformatDate("dd.MM.yyyy")
            // The listener is set again on each bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener { clickListener(data) }

            AccessibilityDescription.setDescriptionJson(
                itemView,
                hashMapOf("feed item was read" to data.wasRead)
            )
        }
    }
}
