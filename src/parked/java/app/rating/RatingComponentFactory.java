package app.rating;

import dagger.internal.e_2;
import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.rating.detail.api.RatingDetailApi;
import ru.mw.common.rating.detail.api.RatingDetailStaticApi;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi;
import ru.mw.qlogger.Logger2;
import ru.mw.user.rating.di.UserRatingDependencies;

/**
 * Builds UserRatingDependencies from the module plus seven providers. Four of them supply the
 * rating APIs built by the sibling factories in this package.
 */
@e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.AccountScope")
public final class RatingComponentFactory implements h_2<UserRatingDependencies> {
    private final RatingDetailModule module;

    private final l8.c_2<ClaimTitled> claimScreenProvider;

    private final l8.c_2<Logger2> qloggerProvider;

    private final l8.c_2<KNWalletAnalytics> walletAnalyticsProvider;

    private final l8.c_2<UserRatingClaimApi> userRatingClaimCommonProvider;

    private final l8.c_2<UserRatingClaimStaticApi> userRatingClaimProvider;

    private final l8.c_2<RatingDetailApi> ratingDetailApiProvider;

    private final l8.c_2<RatingDetailStaticApi> ratingDetailStaticApiProvider;

    /**
     * Only stores the providers; nothing is fetched from them until get runs.
     */
    public RatingComponentFactory(RatingDetailModule module, l8.c_2<ClaimTitled> claimScreenProvider, l8.c_2<Logger2> qloggerProvider, l8.c_2<KNWalletAnalytics> walletAnalyticsProvider, l8.c_2<UserRatingClaimApi> userRatingClaimCommonProvider, l8.c_2<UserRatingClaimStaticApi> userRatingClaimProvider, l8.c_2<RatingDetailApi> ratingDetailApiProvider, l8.c_2<RatingDetailStaticApi> ratingDetailStaticApiProvider) {
        this.module = module;
        this.claimScreenProvider = claimScreenProvider;
        this.qloggerProvider = qloggerProvider;
        this.walletAnalyticsProvider = walletAnalyticsProvider;
        this.userRatingClaimCommonProvider = userRatingClaimCommonProvider;
        this.userRatingClaimProvider = userRatingClaimProvider;
        this.ratingDetailApiProvider = ratingDetailApiProvider;
        this.ratingDetailStaticApiProvider = ratingDetailStaticApiProvider;
    }

    @Override
    public UserRatingDependencies get() {
        // All seven providers are read on every call, left to right in argument order. So a
        // provider that builds on each read yields fresh objects each time.
        return provideRatingComponent(module, claimScreenProvider.get(), qloggerProvider.get(), walletAnalyticsProvider.get(), userRatingClaimCommonProvider.get(), userRatingClaimProvider.get(), ratingDetailApiProvider.get(), ratingDetailStaticApiProvider.get());
    }

    public static RatingComponentFactory create(RatingDetailModule module, l8.c_2<ClaimTitled> claimScreenProvider, l8.c_2<Logger2> qloggerProvider, l8.c_2<KNWalletAnalytics> walletAnalyticsProvider, l8.c_2<UserRatingClaimApi> userRatingClaimCommonProvider, l8.c_2<UserRatingClaimStaticApi> userRatingClaimProvider, l8.c_2<RatingDetailApi> ratingDetailApiProvider, l8.c_2<RatingDetailStaticApi> ratingDetailStaticApiProvider) {
        return new RatingComponentFactory(module, claimScreenProvider, qloggerProvider, walletAnalyticsProvider, userRatingClaimCommonProvider, userRatingClaimProvider, ratingDetailApiProvider, ratingDetailStaticApiProvider);
    }

    /**
     * Watch the names against the types. userRatingClaimCommon is the UserRatingClaimApi and
     * userRatingClaim is the UserRatingClaimStaticApi. The two claim APIs and the two detail APIs
     * must each stay in this argument order, or the module call will not compile. The result goes
     * through p_2.f.
     */
    public static UserRatingDependencies provideRatingComponent(RatingDetailModule instance, ClaimTitled claimScreen, Logger2 qlogger, KNWalletAnalytics walletAnalytics, UserRatingClaimApi userRatingClaimCommon, UserRatingClaimStaticApi userRatingClaim, RatingDetailApi ratingDetailApi, RatingDetailStaticApi ratingDetailStaticApi) {
        return p_2.f(instance.provideRatingComponent(claimScreen, qlogger, walletAnalytics, userRatingClaimCommon, userRatingClaim, ratingDetailApi, ratingDetailStaticApi));
    }
}
