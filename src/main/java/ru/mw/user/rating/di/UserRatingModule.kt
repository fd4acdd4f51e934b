/*
 * Builds the rating feature's objects from UserRatingDependencies: a UserRatingClaimRepositoryProd
 * bound as UserRatingClaimStore, three claim view models that each receive that store, and a
 * RatingDetailModel. Every binding is @ComponentScope, so each is created once per
 * UserRatingComponent. The critical, additional and final-page view models therefore share one
 * store instance.
 */
package ru.mw.user.rating.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.detail.api.RatingDetailApi
import ru.mw.common.rating.detail.api.RatingDetailStaticApi
import ru.mw.common.rating.detail.screen.RatingDetailModel
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimRepositoryProd
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStore
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimAdditionalViewModel
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimCriticalViewModel
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimFinalPageViewModel
import ru.mw.qlogger.Logger
import scope.ComponentScope

@Module
class UserRatingModule {
    /**
     * Of the three claim view models, only the critical one also takes the static claim API.
     */
    @Provides
    @ComponentScope
    fun provideUserRatingClaimCriticalViewModel(
        repository: UserRatingClaimStore,
        staticApi: UserRatingClaimStaticApi,
        logger: Logger
    ): UserRatingClaimCriticalViewModel {
        return UserRatingClaimCriticalViewModel(repository, staticApi, logger)
    }

    @Provides
    @ComponentScope
    fun provideUserRatingClaimAdditionalViewModel(
        repository: UserRatingClaimStore,
        logger: Logger
    ): UserRatingClaimAdditionalViewModel {
        return UserRatingClaimAdditionalViewModel(repository, logger)
    }

    @Provides
    @ComponentScope
    fun provideUserRatingClaimFinalPageViewModel(
        repository: UserRatingClaimStore,
        logger: Logger
    ): UserRatingClaimFinalPageViewModel {
        return UserRatingClaimFinalPageViewModel(repository, logger)
    }

    /**
     * Binds the production repository to the UserRatingClaimStore interface. It is built from the
     * claim API together with the ClaimTitled login repository.
     */
    @Provides
    @ComponentScope
    fun provideUserRatingClaimRepository(
        userRatingClaimApi: UserRatingClaimApi,
        loginRepository: ClaimTitled
    ): UserRatingClaimStore {
        return UserRatingClaimRepositoryProd(userRatingClaimApi, loginRepository)
    }

    /**
     * Assembles the rating detail model from the login repository, both rating detail APIs,
     * analytics and the logger. It does not use the claim store.
     */
    @Provides
    @ComponentScope
    fun provideRatingDetailModel(
        loginRepository: ClaimTitled,
        ratingApi: RatingDetailApi,
        ratingDetailStaticApi: RatingDetailStaticApi,
        analytics: KNWalletAnalytics,
        logger: Logger
    ): RatingDetailModel {
        return RatingDetailModel(loginRepository, ratingApi, ratingDetailStaticApi, analytics, logger)
    }
}
