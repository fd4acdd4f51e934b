/*
 * Retrofit interface that GETs JSON configuration and text resources and maps each one into its
 * model. These resources cover descriptions, card blocking and Masterpass texts, withdrawal
 * package terms, limits banners and the bonus FAQ. The methods are independent, take no arguments
 * and share no state. The return types mix two RxJava generations: the fully qualified
 * io.reactivex types are RxJava 2, while the imported rx.Observable is RxJava 1. Callers must use
 * the matching operators and call adapter for each.
 */
package app.config.api

import retrofit2.http.GET
import ru.mw.bonusShowcase.api.model.BonusFaq
import ru.mw.cards.list.api.dto.AliasTextHolder
import ru.mw.velteFen.model.limits.banners.LimitsBannersArray
import ru.mw.tariffs.withdrawal.model.PackageConditions
import ru.mw.tariffs.withdrawal.model.PackagePostpay
import app.text4.MasterpassInfo
import app.text4.PriorityDescription
import app.text4.SmsDescription
import app.text4.TemporaryBlockFeatureTextPack
import app.text4.WebMasterDescription
import rx.Observable

interface WalletConfigApi {

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     * Slash-prefixed paths resolve from the host root instead.
     */
    @GET("mobile/web_master/package_description.json")
    fun fetchPackageDescription(): io.reactivex.Observable<WebMasterDescription>

    @GET("mobile/localized/settings/v4/sms_notification.json")
    fun fetchSmsNotificationSettings(): io.reactivex.Observable<SmsDescription>

    @GET("/mobile/premium/premium_description.json")
    fun fetchPremiumDescription(): io.reactivex.Observable<PriorityDescription>

    /**
     * This is a GET of a JSON text pack returned on an RxJava 1 Observable. unblockCard below has
     * the same shape for the unblock texts.
     */
    @GET("/qcms/wallet/cards/blocking/card-block.json")
    fun blockCard(): Observable<TemporaryBlockFeatureTextPack>

    @GET("/qcms/wallet/cards/blocking/card-unblock.json")
    fun unblockCard(): Observable<TemporaryBlockFeatureTextPack>

    @GET("/mobile/cards/v1/card_blocking_texts.json")
    fun fetchCardBlockingTexts(): Observable<AliasTextHolder>

    @GET("/mobile/cards/v1/card_masterpass_texts.json")
    fun fetchMasterpassTexts(): Observable<MasterpassInfo>

    @GET("/qcms/wallet/withdrawal-packages/conditions.json")
    fun fetchPackageConditions(): io.reactivex.Observable<PackageConditions>

    /**
     * This path also has no leading slash and is resolved relative to the base URL's path, unlike
     * the slash-prefixed fetchPackageConditions.
     */
    @GET("qcms/wallet/withdrawal-packages/post-payment.json")
    fun fetchPostpayPackage(): io.reactivex.Observable<PackagePostpay>

    @GET("/qcms/qw/limits/android_banner_link.json")
    fun fetchLimitsBanners(): io.reactivex.Observable<LimitsBannersArray>

    @GET("/qcms/wallet/bonus.json")
    fun fetchBonusFaq(): io.reactivex.Observable<BonusFaq>
}
