/*
 * Shows a single banner image inside a rounded frame and keeps a placeholder on screen until the
 * image loads. setBanner works out the image's height-to-width ratio and registers a global layout
 * listener. Once the view has a width, that listener sets the placeholder height to width times
 * ratio and then unregisters itself. The image load callback hides the placeholder on success, or
 * hides both views on error. Attach registers the listener again, and detach removes it and
 * cancels loads tagged with imageTag.
 */
package ru.mw.postpay.mvi.view.additional

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RequiresApi
import ru.mw.databinding.PostpayBannerViewBinding
import ru.mw.utils.AppHolder
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.images.BorderTransform
import ru.mw.widget.mainscreen.evambanner.objects.Banner
import ru.mw.widget.placeholder.ReflectionPlaceholderFrameLayout

class PostpayBannerView : FrameLayout {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Inflated straight into this FrameLayout (attachToParent = true), so the banner layout is
     * this view's only child.
     */
    private val binding = PostpayBannerViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val imageTag = "postpay_image_tag"
    /**
     * Passed with densityString to getImagePojo so the banner can pick an image variant for this
     * screen.
     */
    private val screenWidthDp = Utils.getScreenWidthDp(context.resources)
    val densityString: String = Utils.getDensityQualifier(context)
    /**
     * Lazy so that a single listener instance is created on first use and reused, which lets each
     * remove call match the earlier add.
     */
    private val layoutListenerLazy = lazy { LayoutListener(this) }

    /**
     * Image height divided by image width; zero until the first banner arrives, and LayoutListener
     * waits while it is zero.
     */
    private var aspectRatio: Float = 0f
    private var clickListener: ((Banner) -> Unit)? = null
    /**
     * The banner now on display; a new banner that equals this one is ignored and causes no
     * reload.
     */
    var bannerPojo: Banner? = null

    /**
     * A null banner only shows the placeholder and leaves the current image and click handler as
     * they are.
     */
    fun setBanner(bannerExtra: Banner?) {
        if (bannerExtra == null) {
            with(binding.postpayBannerPlaceholder) {
                visibility = View.VISIBLE
            }
        } else if (bannerExtra != bannerPojo) {
            bannerPojo = bannerExtra
            val imagePojo = bannerExtra.getImagePojo(screenWidthDp, densityString)
            // For example, a 600x300 image gives 300/600 = 0.5, so a view 1000 px wide gets a 500
            // px placeholder.
            aspectRatio = imagePojo.height.toFloat() / imagePojo.width
            registerLayoutListener()
            // Runs the listener right away, so a view that is already laid out gets its
            // placeholder sized without waiting for the next layout pass.
            viewTreeObserver.dispatchOnGlobalLayout()
            // Shows the image again in case an earlier load error set it to GONE.
            binding.postPayBannerImage.visibility = View.VISIBLE
            loadBannerImage(binding.postPayBannerImage, imagePojo.url, imageTag, binding.postpayBannerPlaceholder)
            binding.postPayBannerImage.setOnClickListener {
                onBannerClicked(bannerExtra)
            }
        }
    }

    /**
     * With a null or empty url nothing is loaded and the placeholder stays visible.
     */
    fun loadBannerImage(bannerImage: ImageView, url: String?, tag: Any?, placeholder: ReflectionPlaceholderFrameLayout) {
        if (!TextUtils.isEmpty(url)) {
            val commaPlusTransform = BorderTransform(Utils.dpToPx(7f, AppHolder.getApplication()), 0, BorderTransform.CornerType.ALL)
            // Loads are tagged so onDetachedFromWindow can cancel them by that tag.
            ImageLoader.loadUrlWithTag(bannerImage, url, 0, BannerLoadCallback(placeholder, bannerImage), tag, commaPlusTransform)
        }
    }

    private fun onBannerClicked(banner: Banner) {
        clickListener?.invoke(banner)
    }

    /**
     * On error, both the placeholder and the image are set to GONE so the banner area collapses;
     * on success, only the placeholder goes.
     */
    private class BannerLoadCallback internal constructor(private val placeholder: ReflectionPlaceholderFrameLayout, private val bannerImage: ImageView) : ImageLoader.ImageLoadCallback() {

        override fun onError(e: Exception) {
            placeholder.visibility = View.GONE
            bannerImage.visibility = View.GONE
        }

        override fun onSuccess() {
            placeholder.visibility = View.GONE
        }
    }

    fun setOnBannerClickListener(click: (Banner) -> Unit) {
        this.clickListener = click
    }

    private val layoutListener: LayoutListener
        get() = layoutListenerLazy.value

    /**
     * Registers again on attach, because detach removes the listener even when sizing has not
     * happened yet.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerLayoutListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeLayoutListener(layoutListener)
        ImageLoader.getPicasso().cancelTag(imageTag)
    }

    /**
     * Registered for each new banner and on attach; the listener removes itself after sizing, and
     * is also removed on detach.
     */
    private fun registerLayoutListener() {
        // Removing before adding keeps at most one registration of the shared listener when
        // setBanner and attach both register.
        removeLayoutListener(layoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun removeLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    private fun setPlaceholderHeight(height: Int) {
        // Replaces the placeholder's layout params with a new MATCH_PARENT-wide set, so any
        // earlier params on it are dropped.
        binding.postpayBannerPlaceholder.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
    }

    // Sizes the placeholder to the banner's aspect ratio once the view is laid out, then unregisters itself.
    private class LayoutListener internal constructor(private val view: PostpayBannerView) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Before layout the width is 0, and before any banner the ratio is 0; in either case
            // the listener stays registered and tries again on the next layout.
            if (view.width > 0 && view.aspectRatio != 0f) {
                val height = (view.aspectRatio * view.width).toInt()
                view.setPlaceholderHeight(height)
                view.removeLayoutListener(this)
            }
        }
    }
}
