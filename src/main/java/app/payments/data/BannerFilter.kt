package app.payments.data

import app.banner.MainBanner
import app.banner.PromoItem

/**
 * Per-banner predicate, typed by the promo item the banner carries.
 */
interface BannerFilter<T : PromoItem> {

    /**
     * Returns true if the banner should be processed, false otherwise.
     * @param banner value for test
     */
    fun accept(banner: MainBanner<T>) : Boolean
}
