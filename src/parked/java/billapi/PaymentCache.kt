package billapi

import app.banner.MainBanner
import app.banner.ModalBannerEntity
import app.banner.PromoItem
import app.banner.SystemBannerEntity
import io.reactivex.b0_2

interface PaymentCache {

    fun getCommissions(): b0_2<SystemBannerEntity>
    fun getLimits(): b0_2<ModalBannerEntity>
    /**
     * Unlike getFavouriteIds, this returns the set directly rather than wrapped in b0_2.
     */
    fun getIds(): Set<String>
    fun getPaymentFields(): b0_2<List<MainBanner<PromoItem.ImagePromo>>>
    fun getFavouriteIds(): b0_2<Set<String>>
    fun clear()
}
