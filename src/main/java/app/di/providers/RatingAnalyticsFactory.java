/*
 * Builds a RatingHandler for the account scope by giving a KNWalletAnalytics to
 * UserRatingModule.provideUserRatingAnalytics. The RatingHandler it yields is the analytics input
 * that UserRatingViewModelFactory takes. get() resolves the analytics on each call and delegates
 * to the static provide method.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.rating.main.RatingHandler;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class RatingAnalyticsFactory implements Factory<RatingHandler> {
  private final UserRatingModule module;
  private final Provider2<KNWalletAnalytics> analyticsProvider;

  public RatingAnalyticsFactory(UserRatingModule module,
                                Provider2<KNWalletAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override public RatingHandler get() {
    return provideRatingAnalytics(module, analyticsProvider.get());
  }

  public static RatingAnalyticsFactory create(UserRatingModule module,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    return new RatingAnalyticsFactory(module, analyticsProvider);
  }

  public static RatingHandler provideRatingAnalytics(UserRatingModule module, KNWalletAnalytics analytics) {
    // The static form lets a caller that already holds both values skip the provider; the null
    // check applies on both paths.
    return Preconditions.checkNotNullFromProvides(module.provideUserRatingAnalytics(analytics));
  }
}
