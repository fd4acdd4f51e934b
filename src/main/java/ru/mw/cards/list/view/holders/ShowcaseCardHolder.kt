/*
 * Shows a showcase offer card with title, info and description texts, plus an image loaded through
 * Picasso into one reusable target. The target scales the bitmap to fit a 128×200 dp box.
 * Placeholder views cover the image while it is new, missing or failed to load. refreshPlaceholder
 * hides the whole placeholder container once neither the text nor the image placeholder is
 * visible. performBind compares the image with the offer held in data when it starts, and from
 * that decides whether to show the placeholder, cancel the old request and start a new load.
 */
package ru.mw.cards.list.view.holders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import ru.mw.R
import ru.mw.cards.showcase.model.misc.ShowcaseOffer
import ru.mw.utils.AppHolder
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.ui.TypefaceCache
import ru.mw.utils.ui.TypefaceCache.RobotoFont.NEW_ROBOTO
import ru.mw.utils.ui.TypefaceCache.RobotoFont.NEW_ROBOTO_BOLD
import ru.mw.utils.ui.adapters.ViewHolder
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout

class ShowcaseCardHolder(
        itemView: View,
        root: ViewGroup,
        private val orientation: Int,
        private val clickListener: (ShowcaseOffer) -> Unit) : ViewHolder<ShowcaseOffer>(itemView, root) {

    //region --------------------------------  Properties ---------------------------------------------------------
    private val maxWidth = Utils.dipToPx(128f)
    private val maxHeight = Utils.dipToPx(200f)

    private val placeholderContainer: ReflectionPlaceholderFrameLayout = itemView.findViewById(R.id.placeholder_container)
    private val textPlaceholder: LinearLayout = itemView.findViewById(R.id.text_placeholder)
    private val imagePlaceholder: View = itemView.findViewById(R.id.image_placeholder)

    private val title: TextView = itemView.findViewById(R.id.title)
    private val subtitle: TextView = itemView.findViewById(R.id.sub_title)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val image: ImageView = itemView.findViewById(R.id.image)

    /**
     * Kept in a field so there is one strong reference per holder. Picasso holds Target objects
     * only weakly, and cancelRequest needs this same instance to drop the pending load.
     */
    private val picassoTarget = object : Target {
        // On failure the image placeholder stays shown and the container visibility is recomputed.
        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            imagePlaceholder.visibility = View.VISIBLE
            refreshPlaceholder()
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            // A null bitmap changes nothing, so the placeholder stays up.
            bitmap?.let {
                val width = it.width
                val height = it.height
                // The smaller ratio keeps the aspect ratio inside the box. With a 256×400 px box,
                // a 512×400 bitmap gives min(0.5, 1.0)=0.5, so it shows as 256×200. A 100×100
                // bitmap gives min(2.56, 4.0)=2.56 and is enlarged to 256×256.
                val scale = Math.min(maxWidth / width.toFloat(), maxHeight / height.toFloat())
                image.layoutParams.width = (width * scale).toInt()
                image.layoutParams.height = (scale * height).toInt()
                image.setImageBitmap(it)
                imagePlaceholder.visibility = View.INVISIBLE
                refreshPlaceholder()
            }
        }
    }
    //endregion

    //region --------------------------------  Init ---------------------------------------------------------------
    init {
        title.typeface = TypefaceCache.getTypeface(NEW_ROBOTO_BOLD)
        subtitle.typeface = TypefaceCache.getTypeface(NEW_ROBOTO)
        description.typeface = TypefaceCache.getTypeface(NEW_ROBOTO)

        // data is read at tap time, so the callback gets the offer bound at that moment.
        itemView.setOnClickListener { clickListener.invoke(data) }
    }
    //endregion

    //region --------------------------------  Protected methods --------------------------------------------------

    override fun performBind(data: ShowcaseOffer) {
        // Read before anything else so the image checks below compare the incoming offer with this
        // earlier value.
        val oldData = this.data

        // For a new or missing image the placeholder shows until onBitmapLoaded hides it.
        if (oldData == null
                || data.images[orientation][sizeIndex] == null
                || data.images[orientation][sizeIndex] != oldData.images[orientation][sizeIndex]) {
            imagePlaceholder.visibility = View.VISIBLE
        }
        // Texts are set synchronously below, so the text placeholder is hidden on every bind.
        textPlaceholder.visibility = View.INVISIBLE

        // Cancel only when an earlier image existed and differs; an unchanged image keeps its
        // pending or finished load.
        if (oldData != null
                && oldData.images[orientation][sizeIndex] != null
                && oldData.images[orientation][sizeIndex] != data.images[orientation][sizeIndex]) {
            ImageLoader.getPicasso().cancelRequest(picassoTarget)
        }

        // Start a load only for a non-null image that changed, so rebinding the same offer does
        // not reload it.
        if (data.images[orientation][sizeIndex] != null
                && (oldData == null || data.images[orientation][sizeIndex] != oldData.images[orientation][sizeIndex])) {
            ImageLoader.getPicasso()
                    .load(data.images[orientation][sizeIndex])
                    .into(picassoTarget)
        }

        title.text = data.title
        subtitle.text = data.info
        description.text = data.description

        itemView.contentDescription = "${data.title} ${data.alias}"

        // Must run after the visibility changes above. If the image is unchanged and already
        // loaded, the container goes GONE here.
        refreshPlaceholder()
    }
    //endregion

    //region --------------------------------  Private methods ----------------------------------------------------
    private fun refreshPlaceholder() {
        // The container stays up while either inner placeholder is visible. INVISIBLE placeholders
        // still allow GONE.
        placeholderContainer.visibility = if (textPlaceholder.visibility == View.VISIBLE || imagePlaceholder.visibility == View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    //endregion


    companion object {
        /**
         * Read once from the application resources; it picks the size slot inside
         * images[orientation].
         */
        private val sizeIndex = AppHolder.getApplication().resources.getInteger(R.integer.size)
    }

}
