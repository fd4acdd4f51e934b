/*
 * Wires the user rating flow per account. It provides an authorized Ktor-based API, a repository
 * built by the rating feature's router, an analytics handler over the wallet analytics, and a view
 * model combining the repository and handler. Dagger builds them in dependency order: the API,
 * then the repository, then the view model. It keeps one of each per AccountScope component.
 */
package app.di.providers

import app.auth.retry.ExpiredTokenNotifier
import app.scope.AccountScope
import dagger.Module
import dagger.Provides
import fenrarel.RatingRouter
import rating.RatingRepository
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.rating.main.RatingAnalyticsTracker
import ru.mw.common.rating.main.RatingHandler
import ru.mw.common.rating.main.api.UserRatingApi
import ru.mw.common.rating.main.api.UserRatingApiProd
import ru.mw.common.rating.main.viewModel.UserRatingViewModelMain
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory

@Module
class UserRatingModule {

    @Provides
    @AccountScope
    fun provideUserRatingApi(
            expiredTokenNotifier: ExpiredTokenNotifier
    ): UserRatingApi {
        // The authorized client gets the expired-token notifier, and KtorClientFactory pairs that
        // client with a fixed base URL before the production API is built on it.
        val client = NetworkClientFactory().createDefaultAuthorizedClient(expiredTokenNotifier)
        val clientFactory = KtorClientFactory(client, "https://edge.wallet.example/")
        return UserRatingApiProd(
            clientFactory
        )
    }

    @Provides
    @AccountScope
    fun provideUserRatingRepository(
            featureManager: com.valrilix.featuretoggle.FeatureManager,
            loginRepository: ClaimTitled,
            api: UserRatingApi
    ): RatingRepository {
        // The repository comes from the RatingRouter that the feature manager returns, so which
        // implementation runs depends on that feature.
        return featureManager
            .getFeature(RatingRouter::class.java)
            .createRatingPresenter(
                loginRepository,
                api
            )
    }

    @Provides
    @AccountScope
    fun provideUserRatingAnalytics(
            commonAnalytics: KNWalletAnalytics
    ): RatingHandler {
        return RatingAnalyticsTracker(commonAnalytics)
    }

    @Provides
    @AccountScope
    fun provideUserRatingViewModel(
            userRatingRepository: RatingRepository,
            analytics: RatingHandler
    ): UserRatingViewModelMain {
        return UserRatingViewModelMain(
                userRatingRepository,
                analytics
        )
    }
}
