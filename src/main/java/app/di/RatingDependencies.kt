/*
 * Implements UserRatingDependencies as a plain holder: seven objects come in through the
 * constructor and each getter returns its matching object unchanged. No object is built or wrapped
 * here, and no state changes after construction. Getters can be called in any order and as often
 * as needed, always yielding the same instance.
 */
package app.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.detail.api.RatingDetailApi
import ru.mw.common.rating.detail.api.RatingDetailStaticApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi
import ru.mw.qlogger.QLogger
import ru.mw.user.rating.di.UserRatingDependencies

class RatingDependencies(
        private val loginRepository: ClaimTitled,
        private val logger: QLogger,
        private val knWalletAnalytics: KNWalletAnalytics,
        private val userRatingClaimApi: UserRatingClaimApi,
        private val staticApi: UserRatingClaimStaticApi,
        private val ratingApi: RatingDetailApi,
        private val ratingDetailStaticApi: RatingDetailStaticApi
) : UserRatingDependencies {
    override fun getLoginRepository(): ClaimTitled = loginRepository
    override fun getLogger(): QLogger = logger
    override fun getKNWalletAnalytics(): KNWalletAnalytics = knWalletAnalytics
    override fun getUserRatingClaimApi(): UserRatingClaimApi = userRatingClaimApi
    /**
     * The value returned here is the constructor parameter named staticApi.
     */
    override fun getUserRatingClaimStaticApi(): UserRatingClaimStaticApi = staticApi
    override fun getRatingDetailApi(): RatingDetailApi = ratingApi
    override fun getRatingDetailStaticApi(): RatingDetailStaticApi = ratingDetailStaticApi

}
