/*
 * Binds an ImageButtonData to an ImageWithRightArrowButton, setting the title, subtitle, loading
 * state and click action, and in debug builds a JSON accessibility description on each inner view.
 * The image is fetched through Picasso into an ImageLoadCallback target. The holder remembers the
 * last URL and callback, so rebinding with the same URL starts no new load, while a new URL
 * cancels the pending one. The placeholder starts as a rasterised drawable resource and is
 * replaced by each loaded bitmap.
 */
package ru.mw.profile.view.holder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.button.brand.ImageWithRightArrowButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import ru.mw.R
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.testing.AccessibilityDescription
import ru.mw.utils.ui.adapters.ViewHolder

class ImageButtonWithProgressHolder(
    itemView: View,
    root: ViewGroup
) : ViewHolder<ImageButtonData>(itemView, root) {
    private var placeholder: BitmapDrawable =
        BitmapDrawable(
            itemView.context.resources,
            drawableToBitmap(R.drawable.placeholder_element_round_light)
        )

    @Suppress("DEPRECATION")
    private fun drawableToBitmap(id: Int): Bitmap {
        val drawable = itemView.resources.getDrawable(id)
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // Bounds must be set before draw; otherwise the drawable paints into an empty rectangle
        // and the bitmap stays blank.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Shows the loaded image and keeps it as the placeholder for later binds.
     */
    private class ImageLoadCallback(
        private val button: ImageWithRightArrowButton,
        private val holder: ImageButtonWithProgressHolder
    ) : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            button.image.setImageBitmap(bitmap)
            holder.placeholder = BitmapDrawable(holder.itemView.context.resources, bitmap)
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            // On failure the button falls back to the current placeholder, which may be the last
            // successfully loaded image rather than the resource.
            button.image.setImageBitmap(holder.placeholder.bitmap)
        }

        /**
         * Nothing to do here, because performBind has already put the placeholder on the button
         * before starting the load.
         */
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

        }
    }

    private var imageUrl: String? = null

    /**
     * The callback of the current load. Holding it here keeps it reachable until the load ends.
     */
    private var imageLoadCallback: ImageLoadCallback? = null
    private val typeTag = "type"
    override fun performBind(data: ImageButtonData) {
        val button = itemView as ImageWithRightArrowButton

        // The progress bar entry records its visibility as it stands before setLoading below runs,
        // so it reflects the previous bind's loading state.
        if (Utils.isDebug()) {
            AccessibilityDescription.setDescriptionJson(
                button.findViewById(R.id.content_container),
                hashMapOf<String, Any?>(typeTag to "clickArea", "isLoading" to data.getLoadingValue())
            )
            AccessibilityDescription.setDescriptionJson(
                button.findViewById(R.id.action_text),
                hashMapOf<String, Any?>(typeTag to "title", "value" to data.getTitleValue())
            )
            AccessibilityDescription.setDescriptionJson(
                button.findViewById(R.id.action_image_container),
                hashMapOf<String, Any?>(typeTag to "image", "value" to data.getImageUrlValue())
            )
            AccessibilityDescription.setDescriptionJson(
                button.findViewById(R.id.action_content),
                hashMapOf<String, Any?>(typeTag to "content", "value" to data.getSubtitleValue())
            )
            button.findViewById<View>(R.id.progress_circular).apply {

                AccessibilityDescription.setDescriptionJson(
                    this,
                    hashMapOf<String, Any?>(typeTag to "progressBar", "visibility" to (visibility == View.VISIBLE))
                )
            }
        }

        button.title = data.getTitleValue()
        button.setLoading(data.getLoadingValue())
        button.contentText = data.getSubtitleValue()
        // The listener looks up the action at click time, so a later setClickAction on the same
        // data object takes effect without rebinding.
        button.setOnClickListener { data.getClickAction().invoke() }
        button.contentDescription = button.title
        // A null URL leaves both the image and the stored URL untouched, so the button keeps
        // whatever image it showed before.
        data.getImageUrlValue()?.apply {
            // Load only when the image URL differs from the last one
            if (this != this@ImageButtonWithProgressHolder.imageUrl) {
                this@ImageButtonWithProgressHolder.imageUrl = this
                button.setImage(placeholder)
                // Cancelling the previous target stops a slower earlier response from overwriting
                // the image for the new URL.
                imageLoadCallback?.let { ImageLoader.getPicasso().cancelRequest(it) }
                val callback = ImageLoadCallback(button, this@ImageButtonWithProgressHolder)
                imageLoadCallback = callback
                ImageLoader.getPicasso()
                        .load(Uri.parse(this))
                        .placeholder(placeholder)
                        .into(callback)
            }

        }


    }
}
