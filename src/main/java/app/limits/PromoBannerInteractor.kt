/*
 * Decides which limits promo banner the user sees. getPromoBanner pairs the banner list from the
 * config API with the user's identification type, checking the priority package only for FULL
 * users. It maps that type to a PromoBannerType and picks the configured banner with that id. When
 * none matches, an empty placeholder banner is returned and nothing is tracked, while a matched
 * banner is reported to analytics as shown. getActualLimits just passes the limits stream through.
 */
package app.limits

import app.config.api.WalletConfigApi
import io.reactivex.Observable
import profile.model.ProfileRepository
import limits.LimitsModel
import ru.mw.identification.model.IdentificationRepository
import ru.mw.velteFen.LimitsAnalytics
import ru.mw.velteFen.model.limits.GetActualLimitsResponse
import ru.mw.velteFen.model.limits.banners.LimitsBanner
import ru.mw.velteFen.model.limits.banners.LimitsBannerData
import ru.mw.velteFen.model.limits.banners.LimitsBannersArray

/**
 * Загрузка и определение какой промо-банер необходимо показывать
 */

internal class PromoBannerInteractor(private val actualLimitsRepo: LimitsModel,
                                     private val staticDataApi: WalletConfigApi,
                                     val identificationStorage: IdentificationRepository,
                                     val personalLimitAnalytics: LimitsAnalytics,
                                     val profileModel : ProfileRepository) {

    /**
     * Returns the repository's actualLimits stream as is, with no extra processing.
     */
    fun getActualLimits(): Observable<GetActualLimitsResponse> {
        return actualLimitsRepo.actualLimits
    }

    /**
     * zipWith emits one banner per pair of emissions, and take(1) means only the first
     * identification status is used. The final false turns off delayError, so an error in either
     * source ends the stream at once.
     */
    fun getPromoBanner(): Observable<LimitsBanner> {
        return staticDataApi
                .fetchLimitsBanners()
                .zipWith(identificationStorage
                        .typeInfo
                        .take(1L)
                        .flatMap { identificationStatus ->
                            if (identificationStatus.type == "FULL") {
                                // Only FULL users need the priority flag; a null enabled counts as
                                // false, and other types skip the profile call.
                                profileModel
                                        .getPriorityPackage()
                                        .map{
                                            Pair(identificationStatus, it.enabled ?: false)
                                        }
                            } else Observable.just(Pair(identificationStatus, false))
                        }, { limitsBanner: LimitsBannersArray?, identificationStatusAndExpiredAndPriority: Pair<IdentificationRepository.IdentificationTypeInfo, Boolean> ->

                    //Ищем банер, который нужно сходить
                    val foundBannerType =
                            when (identificationStatusAndExpiredAndPriority.first.type) {
                                "ANONYMOUS", "SIMPLE_LIMITED", "SIMPLE" -> PromoBannerType.PROMO_ONLINE_IDENTIFICATION
                                "VERIFIED_LIMITED" -> PromoBannerType.PROMO_RENEW_IDENTIFICATION
                                "VERIFIED" -> PromoBannerType.PROMO_GET_FULL_IDENTIFICATION
                                "FULL_LIMITED" -> PromoBannerType.PROMO_RENEW_FULL_IDENTIFICATION
                                "FULL" -> if (!identificationStatusAndExpiredAndPriority.second) PromoBannerType.PROMO_PRIORITY_IDENTIFICATION else PromoBannerType.PROMO_NONE
                                else -> PromoBannerType.PROMO_NONE
                            }


                    //Если банер не найден - показываем пустой стандартный банер
                    var result = limitsBanner?.banners?.firstOrNull { it.id == foundBannerType.bannerId }

                    // Reached when the banner list is null or has no banner with the chosen id.
                    // For example, type VERIFIED selects id 3; if no banner with id 3 is
                    // configured, the placeholder with id -1 is returned instead.
                    if (result == null) {
                        //Показываем пустой(стандартный) банер
                        result = LimitsBanner(
                                emptyList(),
                                PromoBannerType.PROMO_NONE.bannerId,
                                LimitsBannerData.Promo("TARGET", emptyList())
                        )
                    } else {
                        // Tracking happens only for configured banners, sending the id as text,
                        // e.g. "3", together with the type's description.
                        personalLimitAnalytics.trackBannerShow(foundBannerType.bannerId.toString(), foundBannerType.description)
                    }
                    result
                }
                        , false)
    }

}
