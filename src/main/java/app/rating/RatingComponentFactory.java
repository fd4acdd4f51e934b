/*
 * Dagger factory that builds the UserRatingDependencies. Each get call takes one instance from
 * each of seven providers and passes them, together with the module, to
 * RatingDetailModule.provideRatingRepository. The factory caches nothing, so every get call asks
 * every provider again and calls the module again. Any single-instance behavior for the account
 * scope named in the metadata must therefore come from the component that wraps this factory. The
 * two claim APIs and the two detail APIs it consumes have the same types that the sibling
 * factories in this package produce.
 */
package app.rating;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.rating.detail.api.RatingDetailApi;
import ru.mw.common.rating.detail.api.RatingDetailStaticApi;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimApi;
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi;
import ru.mw.qlogger.QLogger;
import ru.mw.user.rating.di.UserRatingDependencies;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class RatingComponentFactory implements Factory<UserRatingDependencies> {
    /**
     * Module whose provideRatingRepository does the actual construction; this factory only
     * forwards arguments to it.
     */
    private final RatingDetailModule module;

    private final javax.inject.Provider<ClaimTitled> claimScreenProvider;

    private final javax.inject.Provider<QLogger> qloggerProvider;

    private final javax.inject.Provider<KNWalletAnalytics> walletAnalyticsProvider;

    private final javax.inject.Provider<UserRatingClaimApi> userRatingClaimCommonProvider;

    private final javax.inject.Provider<UserRatingClaimStaticApi> userRatingClaimProvider;

    private final javax.inject.Provider<RatingDetailApi> ratingDetailApiProvider;

    private final javax.inject.Provider<RatingDetailStaticApi> ratingDetailStaticApiProvider;

    /**
     * Only stores the module and the providers and calls none of them, so nothing is resolved
     * until get runs.
     */
    public RatingComponentFactory(RatingDetailModule module, javax.inject.Provider<ClaimTitled> claimScreenProvider, javax.inject.Provider<QLogger> qloggerProvider, javax.inject.Provider<KNWalletAnalytics> walletAnalyticsProvider, javax.inject.Provider<UserRatingClaimApi> userRatingClaimCommonProvider, javax.inject.Provider<UserRatingClaimStaticApi> userRatingClaimProvider, javax.inject.Provider<RatingDetailApi> ratingDetailApiProvider, javax.inject.Provider<RatingDetailStaticApi> ratingDetailStaticApiProvider) {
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
        // Resolves the providers left to right in field order before the module is called, so an
        // exception from any provider stops the build before the module runs. A repeated call
        // repeats all eight calls and may return a different object.
        return provideRatingComponent(module, claimScreenProvider.get(), qloggerProvider.get(), walletAnalyticsProvider.get(), userRatingClaimCommonProvider.get(), userRatingClaimProvider.get(), ratingDetailApiProvider.get(), ratingDetailStaticApiProvider.get());
    }

    /**
     * Does the same as calling the constructor: it stores the arguments and resolves nothing.
     */
    public static RatingComponentFactory create(RatingDetailModule module, javax.inject.Provider<ClaimTitled> claimScreenProvider, javax.inject.Provider<QLogger> qloggerProvider, javax.inject.Provider<KNWalletAnalytics> walletAnalyticsProvider, javax.inject.Provider<UserRatingClaimApi> userRatingClaimCommonProvider, javax.inject.Provider<UserRatingClaimStaticApi> userRatingClaimProvider, javax.inject.Provider<RatingDetailApi> ratingDetailApiProvider, javax.inject.Provider<RatingDetailStaticApi> ratingDetailStaticApiProvider) {
        return new RatingComponentFactory(module, claimScreenProvider, qloggerProvider, walletAnalyticsProvider, userRatingClaimCommonProvider, userRatingClaimProvider, ratingDetailApiProvider, ratingDetailStaticApiProvider);
    }

    /**
     * Watch the names against the types. userRatingClaimCommon is the UserRatingClaimApi and
     * userRatingClaim is the UserRatingClaimStaticApi. The two claim APIs and the two detail APIs
     * must each stay in this argument order, or the module call will not compile. The result goes
     * through Preconditions.f.
     */
    public static UserRatingDependencies provideRatingComponent(RatingDetailModule instance, ClaimTitled claimScreen, QLogger qlogger, KNWalletAnalytics walletAnalytics, UserRatingClaimApi userRatingClaimCommon, UserRatingClaimStaticApi userRatingClaim, RatingDetailApi ratingDetailApi, RatingDetailStaticApi ratingDetailStaticApi) {
        // checkNotNullFromProvides returns the module's object unchanged, or throws a
        // NullPointerException if provideRatingRepository returned null, so callers never receive
        // null from this method.
        return Preconditions.checkNotNullFromProvides(instance.provideRatingRepository(claimScreen, qlogger, walletAnalytics, userRatingClaimCommon, userRatingClaim, ratingDetailApi, ratingDetailStaticApi));
    }
}
