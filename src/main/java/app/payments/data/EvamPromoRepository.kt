/*
 * Loads three kinds of banners from the banners API for the trimmed account name, tagging each
 * request with the event and place of a BannerPlacement, and turns the first banner group into
 * entity objects. The promo stream also records each banner's TARGET action URI in memory and in
 * SharedPreferences under SET_KEY. getFavouriteIds and getIds read that set back from memory
 * first, then from a fresh fetch (asynchronous path only), then from the stored copy. The API's
 * RxJava 1 observables are converted to RxJava 2 before any operator runs.
 */
package app.payments.data

import android.content.Context
import android.content.SharedPreferences
import app.banner.MainBannerAction
import app.banner.MainBanner
import app.banner.ModalBannerEntity
import app.banner.PromoItem
import app.banner.SystemBannerEntity
import app.di2.Bindable
import banners.BannerPlacement
import banners.BannersApi
import billapi.PaymentCache
import catalog.dto.MainBannerDto
import com.valrilix.featuretoggle.FeatureManager
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.identification.model.IdentificationRepository
import ru.mw.utils.Utils
import ru.mw.utils.teldevik.flag.AltTeldevik

class EvamPromoRepository @Bindable constructor(
    private val evamApi: BannersApi,
    private val account: AuthSession,
    private val featureManager: FeatureManager,
    private val preferences: SharedPreferences,
    private val bannersFilter: BannerFilter<PromoItem.ImagePromo>,
    private val identificationStorage: IdentificationRepository
) : PaymentCache {

    /**
     * Null until cacheUris succeeds once; clear() does not reset it, so after clear the getters
     * keep returning this set until a later fetch replaces it.
     */
    private var promoUris: Set<String>? = null

    override fun getCommissions(): Observable<SystemBannerEntity> {
        val banner: BannerPlacement = BannerPlacement.SYSTEM
        return RxJavaInterop.toV2Observable(
            evamApi.fetchSystemBanners(
                Utils.trim(account.accountName), banner.event, banner.place
            )
        )
            .filter { banners ->
                if (banners.isEmpty() || banners[0].banners.isEmpty()) return@filter false
                val singleBanner = banners[0].banners[0]
                // Filtering by banner type.
                if ("MOBILE_MESSAGE" != singleBanner.data.typeName) return@filter false
                // Filtering by target action
                val target = singleBanner.actions.firstOrNull { action: MainBannerAction ->
                    TARGET_KEY == action.type
                } ?: return@filter false
                // Check if it has a url to be opened
                val data = target.data ?: return@filter false
                "URI" == data.type
            }
            .flatMap { banners: List<MainBannerDto<PromoItem.SystemPromo>> ->
                val banner = banners[0].banners[0]
                val bannerId = banner.id
                val isClosable =
                    banner.actions.any { action: MainBannerAction -> "CLOSE" == action.type }
                // The !! operators rely on the filter above having already proven that this same
                // banner has a TARGET action with data.
                val actionUri = banner.actions.firstOrNull { action: MainBannerAction ->
                    TARGET_KEY == action.type
                }!!.data!!.uri
                val data =
                    banner.data
                // One entity is emitted for each value the identification observable emits, so a
                // later level produces another entity for the same banner; the text goes through
                // the feature looked up by AltTeldevik before it is stored.
                RxJavaInterop.toV2Observable(identificationStorage.identificationTypeAnalytic)
                    .map { identificationLevel: String ->
                        SystemBannerEntity(
                            bannerId,
                            actionUri,
                            "LIGHT" == data.styleName,
                            isClosable,
                            data.background,
                            data.icon,
                            featureManager.getFeature(
                                AltTeldevik::class.java
                            ).apply(data.textValue),
                            identificationLevel
                        )
                    }
            }
    }

    override fun getLimits(): Observable<ModalBannerEntity> {
        val banner: BannerPlacement = BannerPlacement.MODAL
        val modalBanners = RxJavaInterop.toV2Observable(
            evamApi.fetchModalBanners(
                Utils.trim(account.accountName), banner.event, banner.place
            )
                .timeout(2, TimeUnit.SECONDS)
        )
        return modalBanners
            .filter { modalBannerDtos ->
                modalBannerDtos.isNotEmpty() && modalBannerDtos[0].banners.isNotEmpty()
            }
            .flatMap { modalBannerDtos: List<MainBannerDto<PromoItem.ModalPromo>> ->
                val modalBanner = modalBannerDtos[0].banners[0]
                // A missing TARGET action or URI gives an empty string rather than dropping the
                // banner.
                val targetUri = modalBanner.actions.firstOrNull { action: MainBannerAction ->
                    TARGET_KEY == action.type
                }?.data?.uri ?: ""
                val rawBackgroundColor = modalBanner.data.backgroundName
                // Any value other than "light" or "dark" falls back to LIGHT.
                val actualBackgroundColor = when (rawBackgroundColor) {
                    "light" -> ModalBannerEntity.BackgroundColor.LIGHT
                    "dark" -> ModalBannerEntity.BackgroundColor.DARK
                    else -> ModalBannerEntity.BackgroundColor.LIGHT
                }
                Observable.just(
                    ModalBannerEntity(
                        modalBanner.id,
                        targetUri,
                        actualBackgroundColor,
                        modalBanner.data.imageLink,
                        modalBanner.data.title,
                        modalBanner.data.subTitle,
                        modalBanner.data.actionText,
                        modalBanner.data.closeText
                    )
                )
            }
    }

    override fun getPaymentFields(): Observable<List<MainBanner<PromoItem.ImagePromo>>> {
        val banner: BannerPlacement = BannerPlacement.PROMO
        return RxJavaInterop.toV2Observable(
            evamApi.fetchWrappedBanners(
                Utils.trim(account.accountName), banner.event, banner.place
            )
        )
            .flatMap { mainBanners: List<MainBannerDto<PromoItem.ImagePromo>> ->
                Observable.just(
                    if (mainBanners.isEmpty()) emptyList() else mainBanners[0].banners
                )
            }
            .doOnNext { banners: List<MainBanner<PromoItem.ImagePromo>> ->
                cacheUris(
                    banners
                )
            }
            .map { banners: List<MainBanner<PromoItem.ImagePromo>> ->
                banners
                    .filter { mainBanner: MainBanner<PromoItem.ImagePromo> ->
                        bannersFilter.accept(
                            mainBanner
                        )
                    }
            }
    }

    override fun getFavouriteIds(): Observable<Set<String>> {
        val uris = promoUris
        if (uris != null) {
            return Observable.just(
                uris
            )
        }
        // If we didn't fetch uris, we should do it.
        return getPaymentFields().timeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .map { mainBanners: List<MainBanner<PromoItem.ImagePromo>> ->
                extractTargetUris(
                    mainBanners
                )
            }
            .onErrorReturn { loadStoredUris() }
    }

    override fun getIds(): Set<String> {
        // Synchronous: returns the in-memory set, or else reads preferences, and never fetches.
        val uris = promoUris ?: loadStoredUris()
        return uris
    }

    private fun cacheUris(mainBanners: List<MainBanner<PromoItem.ImagePromo>>) {
        // Preferences are written before the in-memory field, and any failure is logged and
        // swallowed so the banner stream keeps emitting.
        try {
            val uris: Set<String> = extractTargetUris(mainBanners)
            persistUris(uris)
            promoUris = uris
        } catch (throwable: Throwable) {
            Utils.logThrowable(throwable)
        }
    }

    private fun persistUris(uris: Set<String>) {
        preferences.edit().putStringSet(SET_KEY, uris).apply()
    }

    private fun extractTargetUris(
        mainBanners: List<MainBanner<PromoItem.ImagePromo>>
    ): Set<String> {
        // Each banner gives the URI of its first TARGET action, if any; for example, three banners
        // where two share a URI and one has no TARGET action give a one-element set.
        return mainBanners.mapNotNull { mainBanner: MainBanner<PromoItem.ImagePromo> ->
            val targetAction = mainBanner.actions.firstOrNull { action: MainBannerAction ->
                TARGET_KEY == action.type
            }
            targetAction?.data?.uri
        }.toSet()
    }

    // This method loads stored uris from preferences !!!
    // DO NOT USE THIS METHOD TO ACCESS READY DATA. USE ONLY getIds() for this.
    private fun loadStoredUris(): Set<String> {
        // toSet gives a separate set, so the instance returned by preferences is never handed out
        // or modified.
        return preferences.getStringSet(SET_KEY, emptySet())?.toSet() ?: emptySet()
    }

    override fun clear() {
        preferences.edit().putStringSet(SET_KEY, emptySet()).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "EVAM_PREFERENCES"
        const val TARGET_KEY = "TARGET"
        const val SET_KEY = "EVAM_SET"
        const val TIMEOUT_MS: Long = 3000

        /**
         * Opens the private preferences file named by PREFERENCES_NAME; the repository itself gets
         * its SharedPreferences through the constructor.
         */
        fun getPreferences(app: AuthenticatedApplication): SharedPreferences {
            return app.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
    }
}
