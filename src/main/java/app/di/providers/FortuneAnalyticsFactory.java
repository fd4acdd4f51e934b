/*
 * Turns a KNWalletAnalytics into ValvaTroAnalytics for the account scope by calling
 * provideValvaTroAnalytics on the module. get() resolves the KNWalletAnalytics at call time and
 * passes it to the static provide method.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.fortune.analytics.ValvaTroAnalytics;

/**
 * Binds ValvaTroAnalytics from ValvaTroModule and KNWalletAnalytics;
 * ValvaTroBannerViewModelFactory takes this type. No instance is held here.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FortuneAnalyticsFactory implements Factory<ValvaTroAnalytics> {
  private final ValvaTroModule module;
  /**
   * The same KNWalletAnalytics type also feeds RatingAnalyticsFactory, so both bindings draw on
   * one kind of source, each through its own provider.
   */
  private final Provider2<KNWalletAnalytics> analyticsProvider;

  public FortuneAnalyticsFactory(ValvaTroModule module,
                                 Provider2<KNWalletAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override public ValvaTroAnalytics get() {
    return provideFortuneAnalytics(module, analyticsProvider.get());
  }

  public static FortuneAnalyticsFactory create(ValvaTroModule module,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    return new FortuneAnalyticsFactory(module, analyticsProvider);
  }

  public static ValvaTroAnalytics provideFortuneAnalytics(ValvaTroModule module, KNWalletAnalytics analytics) {
    // A null from provideValvaTroAnalytics is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideValvaTroAnalytics(analytics));
  }
}
