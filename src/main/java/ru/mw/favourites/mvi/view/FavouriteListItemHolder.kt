/*
 * Binds one favourite into a swipeable list row and turns taps into view actions passed to
 * clickListener. The row shows title, provider, logo, amount, and a status icon and text chosen
 * from the schedule state. Inactive favourites also hide the edit container and send a different
 * action on tap. The holder keeps its own swipe flags for SwipeItemTouchHelperSubstrate. It
 * exposes the top layout as the swiped foreground and the bottom actions as the content beneath
 * it.
 */
package ru.mw.favourites.mvi.view

import app.single.EventSource
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.favourites.FavouriteListEntity
import app.favourites.ScheduleState
import com.valrilix.kit.ui.widget.text.BodyText
import java.text.SimpleDateFormat
import ru.mw.R
import ru.mw.databinding.FavouriteListItemBinding
import ru.mw.main.util.SwipeItemTouchHelperSubstrate
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.images.ImageTransformation
import ru.mw.utils.ui.adapters.ViewHolder

class FavouriteListItemHolder(
    itemView: View,
    root: ViewGroup,
    val clickListener: (action: EventSource<FavouriteListEntity>) -> Unit

) : ViewHolder<FavouriteListEntity>(itemView, root), SwipeItemTouchHelperSubstrate.OnSubstrateClickListener {


    private val binding = FavouriteListItemBinding.bind(itemView)

    private val imageLoadTag = Any()

    private val bottomActions: View = binding.bottomActions
    private val topLayout: View = binding.itemTopLayout

    /**
     * Backing fields for isOpen and isSwipeEnabled; performBind resets the open flag on every
     * bind.
     */
    private var opened = false
    private var swipeEnabled = true

    private fun loadImage(url: String, view: ImageView) {
        ImageLoader.getPicasso().load(Uri.parse(url)).transform(ImageTransformation())
            .tag(imageLoadTag)
            .into(view)
    }

    private fun onItemClick(data: FavouriteListEntity, holder: FavouriteListItemHolder, view: View) {
        // Inactive favourites send EditFavouriteAction, which the presenter turns into a details
        // view; all others send AddFavouriteAction, which the presenter logs as a payment.
        if(data.state is ScheduleState.Inactive) {
            clickListener(FavouritesView.EditFavouriteAction(data))
        } else {
            clickListener(FavouritesView.AddFavouriteAction(data))
        }
    }

    private fun bindStatusText(text: BodyText, data: FavouriteListEntity) {

        when(val status = data.state) {
            is ScheduleState.Inactive -> {
                text.visibility = View.VISIBLE
                text.text = "Оплата временно недоступна"
            }
            is ScheduleState.Auto -> {
                text.visibility = View.VISIBLE
                // Example: a next payment on the 5th formats as "05" plus the month name, and the
                // step below turns it into "5"; days 10 and later keep both digits.
                val formattedDate = Utils.parseDate(status.scheduleTask.nextPaymentDate)
                // No locale is passed, so the month name follows the device's default locale.
                var dateString = SimpleDateFormat("dd MMMM").format(formattedDate)
                // drop the leading zero of the day
                if (dateString.startsWith("0")) {
                    dateString = dateString.substring(1)
                }

                text.text = itemView.resources.getString(R.string.newClosestRegularSchedulerAt, dateString)
            }
            else -> {
                text.visibility = View.GONE
            }
        }
    }

    private fun bindStatusIcon(view: ImageView, status: ScheduleState?) {
        // A null status falls into the else branch and hides the icon.
        when(status) {
            is ScheduleState.Auto -> {
                view.visibility = View.VISIBLE
                view.setImageResource(R.drawable.ic_fav_regular)
            }
            is ScheduleState.Inactive -> {
                view.visibility = View.VISIBLE
                view.setImageResource(R.drawable.ic_fav_block)
            }
            else -> {
                view.visibility = View.GONE
            }
        }
    }

    override fun performBind(data: FavouriteListEntity) {
        super.performBind(data)

        with(binding) {
            item.text.text = data.title
            item.setSubTitle(data.provider.shortName)
            item.subTitle?.run {
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }

            itemClick.setOnClickListener { onItemClick(data, this@FavouriteListItemHolder, it) }

            // Wiring follows the names as they stand: actionDelete sends SelectFavouriteAction,
            // which the presenter feeds to the delete use case, and actionEdit sends
            // DeleteFavouriteAction, which the presenter handles as an edit.
            actionDelete.setOnClickListener { onEditClick(this@FavouriteListItemHolder, data, it) }
            actionEdit.setOnClickListener { onDetailsClick(this@FavouriteListItemHolder, data, it) }

            // Inactive favourites hide the edit container, leaving only the other swipe action.
            actionEditContainer.visibility =
                if (data.state is ScheduleState.Inactive) View.GONE else View.VISIBLE

            val logoUrl = data.logoUrl
            loadImage(logoUrl, item.image)
            item.subImage.apply {
                // Shifts the status badge by 1.9 dp on both axes, converted to pixels.
                translationX = Utils.dipToPx(1.9f).toFloat()
                translationY = Utils.dipToPx(1.9f).toFloat()
            }
            bindStatusIcon(item.subImage, data.state)

            bindStatusText(statusText, data)

            // Decimal digits are 0 when the amount is whole and 2 otherwise; for example, 100
            // shows no fraction and 99.5 shows two digits.
            sum.text = Utils.formatCurrencyWithDigits(data.sum.currency, data.sum.amount, if (Utils.isIntegerValue(data.sum.amount)) 0 else 2)

            val lastSectionVisibility =
                if (neighborhood.next is FavouriteListEntity) View.VISIBLE else View.GONE
            bottomSeparator.visibility = lastSectionVisibility

            // Resetting the swipe offset and open flag makes every bind start closed, whatever
            // state this holder was left in.
            foregroundView.translationX = 0f
            isOpen = false

            root.contentDescription = "Избранный ${data.title}"
        }
    }

    override fun unbind() {
        super.unbind()
        // Cancels the logo request started in performBind, so it cannot finish into this holder's
        // image after unbinding.
        ImageLoader.getPicasso().cancelTag(imageLoadTag)
    }

    private fun onEditClick(holder: FavouriteListItemHolder, data: FavouriteListEntity, view: View) {
        holder.clickListener(FavouritesView.SelectFavouriteAction(data))
    }

    private fun onDetailsClick(holder: FavouriteListItemHolder, data: FavouriteListEntity, view: View) {
        holder.clickListener(FavouritesView.DeleteFavouriteAction(data))
    }

    /**
     * Only stores the flag; the view's swipe position itself is reset in performBind.
     */
    override var isOpen: Boolean
        get() = opened
        set(opened) {
            this.opened = opened
        }

    override val contentView: View
        get() = bottomActions

    override val foregroundView: View
        get() = topLayout

    override var isSwipeEnabled: Boolean
        get() = swipeEnabled
        set(swipeEnabled) {
            this.swipeEnabled = swipeEnabled
        }
}
