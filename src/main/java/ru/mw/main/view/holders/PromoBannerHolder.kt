/*
 * Shows one promo image banner in a list and reports when it is seen. Binding marks the banner as
 * not shown in the shared bannerMap and sizes the placeholder by screen-width bucket. It then
 * loads the first promo matching the density qualifier and width bucket through Picasso, tagged
 * with requestTag. Only a successful load sets the map entry to true and wires the click to the
 * TARGET action. The visibility listener logs a banner view only when the row is visible and the
 * map says the image loaded. unbind cancels this holder's pending loads by tag.
 */
package ru.mw.main.view.holders

import app.analytics6.MainScreenAnalytics
import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.banner.MainBanner
import app.banner.PromoImage
import app.banner.PromoItem
import com.valrilix.kit.ui.widget.placeholder.reflection.ReflectionPlaceholderFrameLayout
import app.di.providers.MainComponent
import app.di2.Bindable
import java.util.HashMap
import ru.mw.R
import ru.mw.main.util.ImageSize
import ru.mw.main.view.OnScrollVisibilityTracker
import ru.mw.utils.AppHolder
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.images.BorderTransform
import ru.mw.utils.ui.adapters.ViewHolder

/**
 * When component is null and no overrideAnalyticsAggregator is passed, analyticsAggregator stays
 * uninitialized and reading it throws.
 */
class PromoBannerHolder(
    itemView: View,
    root: ViewGroup,
    var clickListener: (Uri) -> Unit,
    var component: MainComponent? = null,
    val overrideAnalyticsAggregator: MainScreenAnalytics? = null,
    var bannerMap: HashMap<Long, Boolean>,
    val promoVisibilityTracker: OnScrollVisibilityTracker
) :
    ViewHolder<MainBanner<PromoItem.ImagePromo>>(itemView, root) {
    var displayIndex = 0

    @Bindable
    lateinit var analyticsAggregator: MainScreenAnalytics

    var bannerImage = itemView.findViewById<ImageView>(R.id.banner_image)
    var bannerPlaceholder =
        itemView.findViewById<ReflectionPlaceholderFrameLayout>(R.id.banner_placeholder)
    /**
     * Casting the context to Activity throws ClassCastException if the holder is inflated with any
     * other context.
     */
    var screenWidthDp =
        (itemView.context as Activity).resources.configuration.screenWidthDp
    var regionCode = Utils.getDensityQualifier(itemView.context)
    var density = (itemView.context as Activity).resources
        .displayMetrics.density
    /**
     * One tag object per holder, so cancelTag in unbind cancels only this holder's requests.
     */
    var requestTag: Any = Any()

    init {
        component?.injectPromoBanner(this)
        // Runs after injection, so an override replaces the injected instance.
        if (overrideAnalyticsAggregator != null) {
            analyticsAggregator = overrideAnalyticsAggregator
        }
    }

    override fun unbind() {
        super.unbind()
        ImageLoader.getPicasso().cancelTag(requestTag)
    }

    override fun performBind(data: MainBanner<PromoItem.ImagePromo>) {
        super.performBind(data)
        // Until the new image loads, this banner counts as not shown, so no view event is logged
        // for it.
        bannerMap[data.id] = false

        when {
            // A width of 320 dp picks SMALL, 375 picks NORMAL and 414 picks BIG. The dp sizes are
            // multiplied by density to get pixels, so 100 dp at density 2.0 becomes 200 px.
            screenWidthDp < 360 -> {
                val size = ImageSize.SMALL
                bannerPlaceholder.layoutParams.apply {
                    height = (size.height * density).toInt()
                    width = (size.width * density).toInt()
                }
                bannerPlaceholder.visibility = View.VISIBLE
            }
            screenWidthDp < 414 -> {
                val size = ImageSize.NORMAL
                bannerPlaceholder.layoutParams.apply {
                    height = (size.height * density).toInt()
                    width = (size.width * density).toInt()
                }
                bannerPlaceholder.visibility = View.VISIBLE
            }
            else -> {
                val size = ImageSize.BIG
                bannerPlaceholder.layoutParams.apply {
                    height = (size.height * density).toInt()
                    width = (size.width * density).toInt()
                }
                bannerPlaceholder.visibility = View.VISIBLE
            }
        }
        // Uses the same thresholds as the placeholder sizing, so 375 dp asks for the "360" bucket.
        // Only the first match loads. An empty result leaves just the placeholder.
        data.filterPromos(regionCode, resolveSizeBucket(screenWidthDp)).apply {
            if (size > 0) {
                loadBannerImage(first())
            }
        }
        // Registered under this holder's adapterPosition.
        promoVisibilityTracker.addTrackedListener(adapterPosition) { _: Int, visible: Boolean ->
            if (visible && isBannerShown()) {
                analyticsAggregator.trackBannerView(data.id)
            }
            false
        }
        // The check succeeds only once the image has loaded.
        promoVisibilityTracker.startVisibilityCheck() {
            isBannerShown()
        }
    }

    private fun loadBannerImage(promoData: PromoImage) {
        // A promo without a URL loads nothing, so its map entry stays false and it gets no click
        // handler.
        if (promoData.imageUrl.isNotEmpty()) {
            bannerImage.layoutParams.apply {
                height = (promoData.imageHeight * density).toInt()
                width = (promoData.imageWidth * density).toInt()
            }
            ImageLoader.getPicasso()
                .load(promoData.imageUrl)
                .transform(
                    BorderTransform(Utils.dpToPx(7f, AppHolder.getApplication()), 0,
                        BorderTransform.CornerType.ALL)
                )
                .tag(requestTag)
                .into(
                    bannerImage,
                    object : ImageLoader.ImageLoadCallback() {
                        override fun onSuccess() {
                            // For each TARGET action a click listener is set, so with several such
                            // actions the last one wins.
                            data?.actions?.forEach { action ->
                                if ("TARGET" == action.type) {
                                    bannerImage.setOnClickListener { v: View? ->
                                        try {
                                            // A missing uri falls back to a default string. Any
                                            // exception from parsing or from clickListener is
                                            // swallowed, and the click is still logged below.
                                            clickListener(
                                                Uri.parse(action.data?.uri ?: ""))
                                        } catch (ignored: Exception) {
                                        }
                                        analyticsAggregator.trackBannerClick(data.id)
                                    }
                                }
                            }
                            // A loaded banner counts as shown for visibility tracking
                            if (data != null) {
                                bannerMap[data.id] = true
                            }

                        }

                        // Failed loads leave the map entry false, so no view is ever logged for
                        // this banner.
                        override fun onUriError(uri: Uri?, e: Exception?) {}
                        override fun onError(e: Exception) {}
                    }
                )
        }
    }

    private fun resolveSizeBucket(screenWidth: Int): String {
        return when {
            screenWidth < 360 -> "320"
            screenWidth < 414 -> "360"
            else -> "max"
        }
    }

    private fun isBannerShown(): Boolean {
        // A banner with no entry in the map counts as not shown.
        return if (bannerMap[data.id] != null) bannerMap[data.id]!! else false
    }
}
