/*
 * Builds a LandaZaUnbindingResultViewModel by asking its two providers for a logger and a
 * KNWalletAnalytics on each get and passing both to the module; the static provideViewModel
 * performs that last step for callers already holding the values. A null from the module becomes a
 * failure through checkNotNullFromProvides rather than being returned.
 */
package landaza.unbinding.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingResultViewModel;
import ru.mw.qlogger.Logger2;

/**
 * Dagger factory for LandaZaUnbindingResultViewModel under the activity scope. It needs only a
 * logger and analytics.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata( "ru.mw.authentication.di.scopes.ActivityScope" )
public final class LandaZaUnbindingResultViewModelFactory implements Factory<LandaZaUnbindingResultViewModel> {
  /**
   * Only provideLandaZaUnbindingResultViewModel is called on it, once per get.
   */
  private final LandaZaUnbindingResultModule module;

  private final Provider2<Logger2> qloggerProvider;

  private final Provider2<KNWalletAnalytics> analyticsProvider;

  public LandaZaUnbindingResultViewModelFactory(
      LandaZaUnbindingResultModule module,
      Provider2<Logger2> qloggerProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    this.module = module;
    this.qloggerProvider = qloggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Nothing is cached: every call asks both providers again and calls the module again.
   */
  @Override
  public LandaZaUnbindingResultViewModel get() {
    return provideViewModel(module, qloggerProvider.get(), analyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same arguments in the same order.
   */
  public static LandaZaUnbindingResultViewModelFactory create(
      LandaZaUnbindingResultModule module,
      Provider2<Logger2> qloggerProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    return new LandaZaUnbindingResultViewModelFactory(module, qloggerProvider, analyticsProvider);
  }

  /** Proxies {@link LandaZaUnbindingResultModule#provideLandaZaUnbindingResultViewModel(Logger2, KNWalletAnalytics)}. */
  public static LandaZaUnbindingResultViewModel provideViewModel(
      LandaZaUnbindingResultModule instance,
      Logger2 qlogger,
      KNWalletAnalytics analytics) {
    // The logger comes first and analytics second, matching provideLandaZaUnbindingResultViewModel
    // on the module.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLandaZaUnbindingResultViewModel(qlogger, analytics));
  }
}
