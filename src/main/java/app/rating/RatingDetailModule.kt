/*
 * Dagger module that builds four Ktor-based rating APIs in RatingScope and bundles them into
 * UserRatingDependencies. Login, logger and analytics objects from the graph go into the same
 * bundle. Each API provider makes its own NetworkClientFactory and wraps the client in
 * KtorClientFactory with either the edge or the static base host. Three APIs use the authorized
 * client tied to ExpiredTokenNotifier; the user-rating-claim static API uses the simple error
 * client. Every provider is RatingScope, so each object is built once per scope, and the
 * dependency bundle gets those same API instances.
 */
package app.rating

import app.auth.retry.ExpiredTokenNotifier
import dagger.Module
import dagger.Provides
import app.di.RatingDependencies
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.rating.detail.api.RatingDetailApi
import ru.mw.common.rating.detail.api.RatingDetailApiProd
import ru.mw.common.rating.detail.api.RatingDetailStaticApi
import ru.mw.common.rating.detail.api.RatingDetailStaticApiProd
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApiProd
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApiProd
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qlogger.Logger2
import ru.mw.qlogger.QLogger
import ru.mw.user.rating.di.UserRatingDependencies
import scope.RatingScope

@Module
open class RatingDetailModule {
    @Provides
    @RatingScope
    fun provideRatingDetailApi(expiredTokenNotifier: ExpiredTokenNotifier): RatingDetailApi {
        // Authorized client plus edge host. UserRatingClaimApi is built the same way below.
        val networkClient = NetworkClientFactory()
            .createDefaultAuthorizedClient(expiredTokenNotifier)
            .let { KtorClientFactory(it, "https://edge.wallet.example/") }
        return RatingDetailApiProd(networkClient)
    }

    @Provides
    @RatingScope
    fun provideRatingDetailStaticApi(expiredTokenNotifier: ExpiredTokenNotifier): RatingDetailStaticApi {
        val networkClient = NetworkClientFactory()
            .createDefaultAuthorizedClient(expiredTokenNotifier)
            .let { KtorClientFactory(it, "https://static.wallet.example/") }
        return RatingDetailStaticApiProd(networkClient)
    }

    @Provides
    @RatingScope
    fun provideUserRatingClaimStaticApi(expiredTokenNotifier: ExpiredTokenNotifier): UserRatingClaimStaticApi {
        // The only provider that calls createSimpleErrorClient rather than
        // createDefaultAuthorizedClient.
        val networkClient = NetworkClientFactory()
            .createSimpleErrorClient()
            .let { KtorClientFactory(it, "https://static.wallet.example/") }
        return UserRatingClaimStaticApiProd(networkClient)
    }

    @Provides
    @RatingScope
    fun provideUserRatingClaimApi(expiredTokenNotifier: ExpiredTokenNotifier): UserRatingClaimApi {
        val networkClient = NetworkClientFactory()
            .createDefaultAuthorizedClient(expiredTokenNotifier)
            .let { KtorClientFactory(it, "https://edge.wallet.example/") }
        return UserRatingClaimApiProd(networkClient)
    }

    @Provides
    @RatingScope
    fun provideRatingRepository(
        loginRepository: ClaimTitled,
        logger: QLogger,
        knWalletAnalytics: KNWalletAnalytics,
        userRatingClaimApi: UserRatingClaimApi,
        staticApi: UserRatingClaimStaticApi,
        ratingApi: RatingDetailApi,
        ratingDetailStaticApi: RatingDetailStaticApi
    ): UserRatingDependencies {
        // ClaimTitled, QLogger and KNWalletAnalytics must come from elsewhere in the graph; the
        // four APIs come from the providers above. Arguments are passed by position, so their
        // order must follow the RatingDependencies constructor.
        return RatingDependencies(
            loginRepository,
            logger,
            knWalletAnalytics,
            userRatingClaimApi,
            staticApi,
            ratingApi,
            ratingDetailStaticApi
        )
    }
}
