/*
 * Wraps a list of image promo banners into one Diffable item.
 */
package app.banner

import ru.mw.utils.ui.adapters.Diffable

data class PromoBannerList(
    var promoList: List<MainBanner<PromoItem.ImagePromo>>
) : Diffable<String> {
    /**
     * The data-class toString covers the list, so any content change changes the id.
     */
    override fun getDiffId() = toString()
}
