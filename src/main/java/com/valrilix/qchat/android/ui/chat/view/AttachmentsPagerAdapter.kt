/*
 * Shows attachments as swipeable pages, inflating one preview layout per attachment and loading
 * its image into a ZoomView through the shared Coil ImageLoader. Each page owns a progress button
 * and a reload icon: loadImage enqueues the request and its listener switches between them,
 * tapping progress cancels the load, and tapping reload starts a new one. The page's current
 * Disposable is held in a local variable that both click handlers capture, so a reload replaces
 * the load that a later progress tap will cancel. Single taps on the image are forwarded to
 * singleTapListener.
 */
package com.valrilix.qchat.android.ui.chat.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.request.Parameters
import com.valrilix.qchat.android.ui.view.RoundProgressButton
import com.valrilix.qchat.client.messages.model.Attachment
import resources.R2

internal class AttachmentsPagerAdapter(
    private val context: Context,
    private val attachments: List<Attachment>,
    private val imageLoader: ImageLoader,
    private val singleTapListener: () -> Unit
) : PagerAdapter() {

    private var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = attachments.size

    /**
     * instantiateItem returns the inflated layout itself as the page key, so the key and the view
     * are the same object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object` as ConstraintLayout

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = inflater.inflate(R2.layout.attachment_preview_item, container, false)
        val imageView = layout.findViewById<ZoomView>(R2.id.image).apply {
            setSingleTapListener(this@AttachmentsPagerAdapter.singleTapListener)
        }
        val progress = layout.findViewById<RoundProgressButton>(R2.id.attachmentProgress)
        val reloadImage = layout.findViewById<ImageView>(R2.id.attachmentReload)

        // A var because the reload handler swaps in a new Disposable, and the progress handler
        // must then cancel that newer load.
        var disposable = loadImage(attachments[position], imageView, progress, reloadImage)

        // Tapping the progress cancels the running load and offers a reload
        progress.setOnClickListener {
            // Only a load that does not report itself disposed is cancelled; the progress button
            // is then hidden and reload is shown, since onCancel does nothing.
            if (!disposable.isDisposed) {
                disposable.dispose()
                showLoadedImage(progress, reloadImage)
            }
        }

        reloadImage.setOnClickListener {
            // The bar is not reset here, and the callback only moves it forward, so a reload keeps
            // showing the highest value reached earlier.
            disposable = loadImage(attachments[position], imageView, progress, reloadImage)
            reloadImage.visibility = View.GONE
        }

        container.addView(layout)

        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as ConstraintLayout)
    }

    private fun loadImage(
        attachment: Attachment,
        imageView: ZoomView,
        attachmentProgress: RoundProgressButton,
        attachmentReload: ImageView
    ): Disposable {
        with(attachment) {
            // Progress only ever rises: with the bar at 40, a report of 30 is ignored and a report
            // of 55 sets it to 55.
            val callback: (Int) -> Unit = { progress ->
                if (attachmentProgress.progress < progress) {
                    attachmentProgress.progress = progress
                }
            }
            // The data is the app's own request type, written with its full name because Coil's
            // ImageRequest is imported; caching in memory by uid lets the same attachment be found
            // again on other pages or after a reload.
            val request = ImageRequest.Builder(context)
                .data(com.valrilix.qchat.android.ui.chat.imageloader.ImageRequest(uid, size, attachment.extension, attachment.localFile))
                .memoryCacheKey(uid)
                .parameters(Parameters.Builder().set("progress_callback", callback).build())
                .crossfade(true)
                .target(imageView)
                .listener(object : ImageRequest.Listener {
                    override fun onCancel(request: ImageRequest) = Unit
                    override fun onStart(request: ImageRequest) {
                        attachmentProgress.visibility = View.VISIBLE
                    }
                    override fun onError(request: ImageRequest, result: ErrorResult) {
                        showLoadedImage(attachmentProgress, attachmentReload)
                    }
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                        // With no local file the indicators are always hidden on success; with a
                        // local file they are hidden only when the progress value in scope equals
                        // 100.
                        if (localFile == null || progress == 100 && localFile != null) {
                            attachmentProgress.visibility = View.GONE
                            attachmentReload.visibility = View.GONE
                        }
                    }
                })
                .build()
            return imageLoader.enqueue(request)
        }
    }

    /**
     * Serves both the error path and user cancellation: the reload icon becomes visible and the
     * progress button is hidden.
     */
    private fun showLoadedImage(attachmentProgress: RoundProgressButton, attachmentReload: ImageView) {
        attachmentReload.visibility = View.VISIBLE
        attachmentProgress.visibility = View.GONE
    }

}
