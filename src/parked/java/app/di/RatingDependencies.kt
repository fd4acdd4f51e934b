package app.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.detail.api.RatingDetailApi
import ru.mw.common.rating.detail.api.RatingDetailStaticApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi
import ru.mw.qlogger.Logger2
import ru.mw.user.rating.di.UserRatingDependencies

/**
 * Passes each constructor argument through unchanged to the UserRatingDependencies property of the
 * same type. Nothing is created or wrapped here.
 */
class RatingDependencies(
        loginRepository: ClaimTitled,
        logger: Logger2,
        knWalletAnalytics: KNWalletAnalytics,
        userRatingClaimApi: UserRatingClaimApi,
        staticApi: UserRatingClaimStaticApi,
        ratingApi: RatingDetailApi,
        ratingDetailStaticApi: RatingDetailStaticApi
) : UserRatingDependencies {
    override val loginRepository: ClaimTitled = loginRepository
    override val logger: Logger2 = logger
    override val knWalletAnalytics: KNWalletAnalytics = knWalletAnalytics
    override val userRatingClaimApi: UserRatingClaimApi = userRatingClaimApi
    /**
     * The constructor calls this staticApi and the interface calls it userRatingClaimStaticApi.
     * Likewise ratingApi becomes ratingDetailApi.
     */
    override val userRatingClaimStaticApi: UserRatingClaimStaticApi = staticApi
    override val ratingDetailApi: RatingDetailApi = ratingApi
    override val ratingDetailStaticApi: RatingDetailStaticApi = ratingDetailStaticApi

}
