package billapi

import app.banner.MainBanner
import app.banner.ModalBannerEntity
import app.banner.PromoItem
import app.banner.SystemBannerEntity
import io.reactivex.Observable

interface PaymentCache {

    fun getCommissions(): Observable<SystemBannerEntity>
    fun getLimits(): Observable<ModalBannerEntity>
    /**
     * Unlike getFavouriteIds, this returns the set directly rather than wrapped in Observable.
     */
    fun getIds(): Set<String>
    fun getPaymentFields(): Observable<List<MainBanner<PromoItem.ImagePromo>>>
    fun getFavouriteIds(): Observable<Set<String>>
    fun clear()
}
