/*
 * View holder for a limits banner that sizes a placeholder to the banner image's aspect ratio and
 * loads that image into the holder. Binding defers the work to applyBannerLayout, which reads the
 * image view's measured width. It asks findBannerImage for the best-fitting image of the screen's
 * density ratio, then resizes the placeholder. Picasso loads the picture only while bannerBound is
 * false. Once the load succeeds, clicks on the image report the TARGET action's URI and the banner
 * id through clickListener.
 */
package ru.mw.velteFen.view.holder

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import ru.mw.R
import ru.mw.databinding.ActualLimitsBannerBinding
import ru.mw.velteFen.model.limits.banners.LimitsBanner
import ru.mw.velteFen.model.limits.banners.LimitsPostPayBannerImage
import ru.mw.utils.AppHolder
import ru.mw.utils.ImageLoader
import ru.mw.utils.Utils
import ru.mw.utils.images.BorderTransform
import ru.mw.utils.ui.adapters.ViewHolder

class VelteFenMotivationBannerHolder(
    itemView: View,
    root: ViewGroup,
    var clickListener: (Uri, Long) -> Unit
) : ViewHolder<VelteFenMotivationBannerData>(itemView, root) {
    val binding = ActualLimitsBannerBinding.bind(itemView)
    /**
     * Set true before the first image load; after that, binds on this holder only resize the
     * placeholder.
     */
    var bannerBound = false

    override fun performBind(data: VelteFenMotivationBannerData) {
        super.performBind(data)
        // View.post queues the layout work on the UI thread, so the image view has been measured
        // before its width is read.
        binding.root.post { applyBannerLayout(this, data) }
    }

    companion object {
        @JvmField
        @LayoutRes
        val LAYOUT_ID = R.layout.actual_limits_banner

        /**
         * Returns (height, width, url), or (0, 0, null) when the banner is null or has no image of
         * the wanted ratio.
         */
        @JvmStatic
        fun findBannerImage(
            widthInPx: Int,
            banner: LimitsBanner?,
            defaultRatio: String? = null
        ): Triple<Int, Int, String?> {
            if (banner == null) return Triple(0, 0, null)
            // An explicit defaultRatio wins; an unrecognised density qualifier falls back to "4x".
            val type = defaultRatio ?: when (Utils.getDensityQualifier(AppHolder.getApplication())) {
                "hdpi" -> "1.5x"
                "xhdpi" -> "2x"
                "xxhdpi" -> "3x"
                "xxxhdpi" -> "4x"
                "mdpi" -> "1x"
                else -> "4x"
            }
            val allowedRange = mutableListOf<Pair<Int, Int>>()
            //Определяем соответствующий по разрешению размер изображения (поле "images" внутри "data" бэка. ratio = nX)
            val sortedImages =
                banner.data.images.filter {
                    it.ratio == type
                }.sortedWith(BannerImageWidthComparator())
            if (sortedImages.isEmpty()) return Triple(0, 0, null)
            // Builds a range between each pair of neighbouring widths. Widths 300, 600 and 900
            // give (300,600) and (600,900). A single image of width w gives (0,w).
            sortedImages.forEachIndexed { index, it ->
                if (sortedImages.size == 1) {
                    allowedRange.add(Pair(0, sortedImages.first().width))
                    return@forEachIndexed
                }
                if (index < sortedImages.size - 1) {
                    allowedRange.add(Pair(it.width.toInt(), sortedImages[index + 1].width.toInt()))
                }
            }
            // Narrower than the smallest image: take the smallest one, e.g. 200 px picks the 300
            // image.
            if (widthInPx < allowedRange.first().first) {
                val selectedImage = sortedImages[0]
                return Triple(
                    selectedImage.height.toInt(),
                    selectedImage.width.toInt(),
                    selectedImage.url
                )
            }
            // At or past the widest image: take the widest, e.g. 950 px picks 900.
            if (widthInPx >= allowedRange.last().second) {
                val selectedImage = sortedImages.last()
                return Triple(
                    selectedImage.height.toInt(),
                    selectedImage.width.toInt(),
                    selectedImage.url
                )
            }
            // Range bounds are inclusive and the first match wins, so 450 and 600 both resolve to
            // the 600 image. With duplicate widths, the first image in sorted order is chosen.
            val selectedWidth =
                allowedRange.firstOrNull { widthInPx >= it.first && widthInPx <= it.second }
            val selectedImage = sortedImages.firstOrNull { it.width == selectedWidth!!.second }!!
            return Triple(selectedImage.height.toInt(), selectedImage.width.toInt(), selectedImage.url)
        }

        private fun applyBannerLayout(
            holder: VelteFenMotivationBannerHolder,
            data: VelteFenMotivationBannerData
        ) {
            val imageViewWidth = holder.binding.bannerImage.measuredWidth
            val (height, width, url) = findBannerImage(imageViewWidth, data.banner)
            // меняем только высоту и сохраняем соотношение сторон
            holder.binding.bannerPlaceholder.layoutParams.height =
                (Utils.dpToPx(height.toFloat(), AppHolder.getApplication()) / (Utils.dpToPx(
                    width.toFloat(),
                    AppHolder.getApplication()
                ).toDouble() / holder.binding.bannerImage.measuredWidth)).toInt()
            holder.binding.bannerPlaceholder.layoutParams.width =
                holder.binding.bannerImage.measuredWidth
            holder.binding.bannerPlaceholder.requestLayout()
            // A zero height means findBannerImage found no image, so nothing is loaded.
            if (height == 0) return
            if (holder.bannerBound) return
            holder.bannerBound = true
            ImageLoader.getPicasso()
                .load(url)
                .transform(
                    BorderTransform(
                        Utils.dpToPx(7f, holder.itemView.context),
                        0,
                        BorderTransform.CornerType.ALL
                    )
                )
                .into(holder.binding.bannerImage, object :
                    ImageLoader.ImageLoadCallback() {
                    override fun onSuccess() {
                        // The click listener is attached only after a successful load. Each TARGET
                        // action replaces the previous listener, so the last one is used.
                        data.banner.actions.forEach {
                            if ("TARGET" == it.type) {
                                holder.binding.bannerImage.setOnClickListener { imageView ->
                                    try {
                                        // A missing action URI is parsed from an empty string. Any
                                        // exception thrown by the listener is logged rather than
                                        // propagated.
                                        holder.clickListener.invoke(
                                            Uri.parse(
                                                (it.data?.uri) ?: ""
                                            ), data.banner.id
                                        )
                                    } catch (e: Exception) {
                                        Utils.logThrowable(e)
                                    }
                                }
                            }
                        }
                    }

                    override fun onUriError(uri: Uri?, e: Exception?) {
                        Utils.logThrowable(e)
                    }

                    override fun onError(e: Exception) {
                    }
                })
        }

        /**
         * Orders images by ascending width, which the range building in findBannerImage relies on.
         */
        class BannerImageWidthComparator : Comparator<LimitsPostPayBannerImage> {
            override fun compare(
                lhs: LimitsPostPayBannerImage,
                rhs: LimitsPostPayBannerImage
            ): Int {
                return compareValues(lhs.width, rhs.width)
            }
        }
    }
}
