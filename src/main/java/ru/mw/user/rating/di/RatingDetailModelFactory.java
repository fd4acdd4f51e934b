/*
 * Builds a RatingDetailModel from five inputs: a ClaimTitled, a RatingDetailApi, a
 * RatingDetailStaticApi, a KNWalletAnalytics and a QLogger. get fetches each input from its
 * provider, in that order, and hands them to the static provideRatingDetailModel, which calls
 * UserRatingModule.provideRatingDetailModel and refuses a null result. The factory stores only the
 * providers and the module, so every get asks all five providers again and makes a new model.
 * Keeping a single model means wrapping the factory in a caching provider.
 */
package ru.mw.user.rating.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.rating.detail.api.RatingDetailApi;
import ru.mw.common.rating.detail.api.RatingDetailStaticApi;
import ru.mw.common.rating.detail.screen.RatingDetailModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class RatingDetailModelFactory implements Factory<RatingDetailModel> {
    /**
     * Supplies provideRatingDetailModel; the factory never replaces it after construction.
     */
    private final UserRatingModule module;

    /**
     * ClaimTitled input; unlike the claim view model factories, this factory takes no
     * UserRatingClaimStore.
     */
    private final Provider2<ClaimTitled> claimScreenProvider;

    private final Provider2<RatingDetailApi> ratingDetailApiProvider;

    private final Provider2<RatingDetailStaticApi> ratingDetailStaticApiProvider;

    /**
     * Analytics object handed to the module method alongside the two APIs.
     */
    private final Provider2<KNWalletAnalytics> walletAnalyticsProvider;

    private final Provider2<QLogger> loggerProvider;

    public RatingDetailModelFactory(UserRatingModule moduleParam,
                                    Provider2<ClaimTitled> claimScreenProviderParam,
                                    Provider2<RatingDetailApi> ratingDetailApiProviderParam,
                                    Provider2<RatingDetailStaticApi> ratingDetailStaticApiProviderParam,
                                    Provider2<KNWalletAnalytics> walletAnalyticsProviderParam,
                                    Provider2<QLogger> loggerProviderParam) {

        this.module = moduleParam;
        this.claimScreenProvider = claimScreenProviderParam;
        this.ratingDetailApiProvider = ratingDetailApiProviderParam;
        this.ratingDetailStaticApiProvider = ratingDetailStaticApiProviderParam;
        this.walletAnalyticsProvider = walletAnalyticsProviderParam;
        this.loggerProvider = loggerProviderParam;
    }

    /**
     * Only stores the module and the five providers; no provider is called until get.
     */
    public static RatingDetailModelFactory create(UserRatingModule moduleParam,
                                                  Provider2<ClaimTitled> claimScreenProviderParam,
                                                  Provider2<RatingDetailApi> ratingDetailApiProviderParam,
                                                  Provider2<RatingDetailStaticApi> ratingDetailStaticApiProviderParam,
                                                  Provider2<KNWalletAnalytics> walletAnalyticsProviderParam,
                                                  Provider2<QLogger> loggerProviderParam) {

        return new RatingDetailModelFactory(moduleParam, claimScreenProviderParam, ratingDetailApiProviderParam,
                ratingDetailStaticApiProviderParam,
                walletAnalyticsProviderParam, loggerProviderParam);
    }

    public static RatingDetailModel provideRatingDetailModel(UserRatingModule instance,
                                                             ClaimTitled claimScreen,
                                                             RatingDetailApi api,
                                                             RatingDetailStaticApi staticApi,
                                                             KNWalletAnalytics walletAnalytics,
                                                             QLogger logger) {

        // A null from the module method throws NullPointerException here, so get never returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideRatingDetailModel(claimScreen, api, staticApi, walletAnalytics, logger));
    }

    @Override
    public RatingDetailModel get() {
        // If any provider throws, the providers after it are not called and no model is built.
        return provideRatingDetailModel(module, claimScreenProvider.get(), ratingDetailApiProvider.get(),
                ratingDetailStaticApiProvider.get(),
                walletAnalyticsProvider.get(), loggerProvider.get());
    }
}
