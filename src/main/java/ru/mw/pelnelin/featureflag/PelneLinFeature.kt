/*
 * Defines the contract shared by the enabled and disabled variants, plus helpers that recognise
 * the feature's links. A URI counts as the feature's own when it equals the app-scheme deep link
 * exactly or contains the promo address anywhere. The same rule serves deep-link resolution,
 * favourite-id checks and banner detection.
 */
package ru.mw.pelnelin.featureflag

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.banner.MainBanner
import app.banner.PromoItem
import billapi.PaymentCache
import io.reactivex.Observable
import replenishment.ReplenishmentEndpoints
import ru.mw.deeplinkhandler.LaunchTarget
import ru.mw.repositories.replenishment.ReplenishmentItem

/**
 * Enabled and disabled variants are chosen by PelneLinFeatureFactory.
 */
interface PelneLinFeature {

    fun resolveDeepLink(evamModel: PaymentCache, context: Context): LaunchTarget

    /**
     * Changes items in place rather than returning a new list.
     */
    fun mergeItems(items: MutableList<ReplenishmentItem>, pelneLinItems: List<ReplenishmentItem>)

    fun loadItems(evamModel: PaymentCache, replenishmentStaticApi: ReplenishmentEndpoints): Observable<List<ReplenishmentItem>>

    fun isEnabled(): Boolean

    companion object {
        const val DEEP_LINK_PATH = "replenish/soft-pos"
        const val PROMO_URL = "https://promo.wallet.example/tap2go"

        val deepLink: String
            get() = "wallet://$DEEP_LINK_PATH"

        fun createIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))

        fun isPelneLinBanner(banner: MainBanner<PromoItem.ImagePromo>): Boolean {
            // Only the first action typed TARGET is examined. A banner without such an action or
            // without a URI is not treated as this feature's banner.
            val uri = banner.actions.firstOrNull { it.type == "TARGET" }?.data?.uri
            return uri != null && isPelneLinUri(uri)
        }

        /**
         * The promo check is a substring test, so the promo address with a query string or
         * fragment appended still matches, while the deep link must match character for character.
         */
        fun isPelneLinUri(uri: String): Boolean = uri == deepLink || uri.contains(PROMO_URL)
    }
}
