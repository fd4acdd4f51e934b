/*
 * Lists what UserRatingComponent needs from outside: analytics, a logger, the rating detail and
 * rating claim APIs with their static variants, and a ClaimTitled instance that UserRatingModule
 * uses as the login repository. UserRatingScopeHolder resolves an implementation from the
 * application context.
 */
package ru.mw.user.rating.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.detail.api.RatingDetailApi
import ru.mw.common.rating.detail.api.RatingDetailStaticApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi
import ru.mw.qlogger.Logger

interface UserRatingDependencies {

    fun getKNWalletAnalytics(): KNWalletAnalytics

    fun getLoginRepository(): ClaimTitled

    fun getLogger(): Logger

    fun getRatingDetailApi(): RatingDetailApi

    fun getRatingDetailStaticApi(): RatingDetailStaticApi

    fun getUserRatingClaimApi(): UserRatingClaimApi

    fun getUserRatingClaimStaticApi(): UserRatingClaimStaticApi
}
