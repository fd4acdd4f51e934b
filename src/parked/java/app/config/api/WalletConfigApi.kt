package app.config.api

import ca.f_2
import io.reactivex.b0_2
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

/**
 * Each method reads one static JSON document of texts or settings. The path in its annotation is
 * the only thing that ties the method to its file.
 */
interface WalletConfigApi {

    @f_2("mobile/web_master/package_description.json")
    fun fetchPackageDescription(): b0_2<WebMasterDescription>

    @f_2("mobile/localized/settings/v4/sms_notification.json")
    fun fetchSmsNotificationSettings(): b0_2<SmsDescription>

    @f_2("/mobile/premium/premium_description.json")
    fun fetchPremiumDescription(): b0_2<PriorityDescription>

    /**
     * Yields the text pack for card blocking. It takes no card and sends no parameters.
     */
    @f_2("/qcms/wallet/cards/blocking/card-block.json")
    fun blockCard(): Observable<TemporaryBlockFeatureTextPack>

    /**
     * Same text pack type as blockCard, read from the unblock document.
     */
    @f_2("/qcms/wallet/cards/blocking/card-unblock.json")
    fun unblockCard(): Observable<TemporaryBlockFeatureTextPack>

    @f_2("/mobile/cards/v1/card_blocking_texts.json")
    fun fetchCardBlockingTexts(): Observable<AliasTextHolder>

    @f_2("/mobile/cards/v1/card_masterpass_texts.json")
    fun fetchMasterpassTexts(): Observable<MasterpassInfo>

    @f_2("/qcms/wallet/withdrawal-packages/conditions.json")
    fun fetchPackageConditions(): b0_2<PackageConditions>

    @f_2("qcms/wallet/withdrawal-packages/post-payment.json")
    fun fetchPostpayPackage(): b0_2<PackagePostpay>

    @f_2("/qcms/qw/limits/android_banner_link.json")
    fun fetchLimitsBanners(): b0_2<LimitsBannersArray>

    @f_2("/qcms/wallet/bonus.json")
    fun fetchBonusFaq(): b0_2<BonusFaq>
}
