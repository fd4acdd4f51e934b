/*
 * Binds one replenishment list item into a row: the title, an icon loaded under a per-holder
 * request tag, an optional subtitle, a click callback, and content descriptions built from the
 * title. performBind stores the title before it calls bindSubtitle, because the subtitle
 * descriptions are built from that field. unbind cancels icon requests that are still pending
 * under the same tag.
 */
package ru.mw.replenishment.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.replenish.model.ReplenishListItem
import com.valrilix.kit.ui.widget.PromoBlock.SubtitlePromo
import ru.mw.R
import ru.mw.databinding.ReplenishListItemBinding
import ru.mw.main.util.SpanTextHelper
import ru.mw.repositories.replenishment.ReplenishmentItem
import ru.mw.utils.ImageLoader
import ru.mw.utils.ui.ValueCallback
import ru.mw.utils.ui.adapters.ViewHolder

class ReplenishItemHolder(
        itemView: View,
        root: ViewGroup,
        var listener: ValueCallback<ReplenishListItem>
) : ViewHolder<ReplenishListItem>(itemView, root) {

    private val binding: ReplenishListItemBinding = ReplenishListItemBinding.bind(itemView)
    /**
     * One tag object per holder goes with each icon load, so the cancelTag call in unbind stops
     * only this holder's pending requests.
     */
    private val requestTag: Any = Any()
    /**
     * Holds the current item's title so bindSubtitle can build its content descriptions without
     * being passed the item.
     */
    private var title = ""

    private fun bindSubtitle(subtitle: ReplenishmentItem.ReplenishmentSubtitle?) {
        val text = subtitle?.text

        // A null subtitle or null/empty text hides the view, so a recycled row does not keep the
        // subtitle of an earlier item.
        if (subtitle == null || text.isNullOrEmpty()) {
            binding.subtitle.visibility = View.GONE
            return
        }

        binding.subtitle.visibility = View.VISIBLE
        when (subtitle.contentType) {
            ReplenishmentItem.SubtitleContentType.TEXT -> {
                with(binding.subtitle) {
                    this.text = text
                    // The color is set on each TEXT bind because a PROMO bind of this same view
                    // changes its text color.
                    setTextColor(ContextCompat.getColor(context, R.color.grey_600))
                }
                binding.subtitle.contentDescription = "${title}_QorAblev_subtitle"
            }
            ReplenishmentItem.SubtitleContentType.PROMO -> {
                val itemPromo = LayoutInflater.from(itemView.context).inflate(R.layout.replenish_item_promo, null)
                val promoBlock = itemPromo.findViewById<SubtitlePromo>(R.id.replenish_promo)
                promoBlock.text = text
                promoBlock.setLineSpacing(0f, 1f)
                binding.subtitle.text = text
                binding.subtitle.setTextColorQiwi(4)
                itemPromo.contentDescription = "${title}_QorAblev_subtitle"
                binding.subtitle.contentDescription = "${title}_QorAblev_subtitle"
            }
            else -> {
                return
            }
        }
    }

    override fun performBind(data: ReplenishListItem) {
        super.performBind(data)
        binding.title.text = data.title
        loadIcon(data.icon, binding.replenishIcon)
        // This must come before bindSubtitle on the next line; otherwise the subtitle descriptions
        // would use the previous item's title.
        title = data.title
        bindSubtitle(data.subtitle)
        // The listener property is read when the click happens, so a listener reassigned after
        // binding still receives the item.
        binding.root.setOnClickListener { listener.accept(data) }
        binding.root.contentDescription = "${title}_QorAblev_whole_element"
        binding.replenishIcon.contentDescription = "${title}_QorAblev_icon"
        binding.title.contentDescription = "${title}_QorAblev_title"
    }

    override fun unbind() {
        super.unbind()
        // Cancels any icon load for this holder that has not finished, so a late image does not
        // land in a row that has been reused.
        ImageLoader.getPicasso().cancelTag(requestTag)
    }

    private fun loadIcon(url: String, target: ImageView) {
        with(SpanTextHelper) { target.loadImage(url, 0, false, requestTag) }
    }

}
