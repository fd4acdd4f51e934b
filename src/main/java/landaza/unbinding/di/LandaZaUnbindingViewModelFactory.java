/*
 * Builds a LandaZaUnbindingViewModel from a LandaZaModel, a logger and wallet analytics: each get
 * pulls one value from each of the three providers, in that order, and hands them to the module's
 * provideLandaZaUnbindingViewModel. The static provideViewModel is the same last step for values
 * already in hand, and checkNotNullFromProvides turns a null module result into an exception.
 */
package landaza.unbinding.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.landaza.model.LandaZaModel;
import ru.mw.landaza.unbinding.viewModel.LandaZaUnbindingViewModel;
import ru.mw.qlogger.Logger2;

/**
 * Dagger factory for LandaZaUnbindingViewModel under the activity scope. It holds providers rather
 * than resolved values.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata( "ru.mw.authentication.di.scopes.ActivityScope" )
public final class LandaZaUnbindingViewModelFactory implements Factory<LandaZaUnbindingViewModel> {
  /**
   * Receives one provideLandaZaUnbindingViewModel call per get.
   */
  private final LandaZaUnbindingModule module;

  /**
   * Supplies the LandaZaModel, the first module argument and the only one not also needed by the
   * unbinding result factory.
   */
  private final Provider2<LandaZaModel> landaZaModelProvider;

  private final Provider2<Logger2> qloggerProvider;

  private final Provider2<KNWalletAnalytics> analyticsProvider;

  public LandaZaUnbindingViewModelFactory(
      LandaZaUnbindingModule module,
      Provider2<LandaZaModel> landaZaModelProvider,
      Provider2<Logger2> qloggerProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    this.module = module;
    this.landaZaModelProvider = landaZaModelProvider;
    this.qloggerProvider = qloggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Because Java evaluates arguments left to right, a provider that throws stops the later ones
   * and the module call.
   */
  @Override
  public LandaZaUnbindingViewModel get() {
    return provideViewModel(module, landaZaModelProvider.get(), qloggerProvider.get(), analyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same four arguments.
   */
  public static LandaZaUnbindingViewModelFactory create(
      LandaZaUnbindingModule module,
      Provider2<LandaZaModel> landaZaModelProvider,
      Provider2<Logger2> qloggerProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    return new LandaZaUnbindingViewModelFactory(module, landaZaModelProvider, qloggerProvider, analyticsProvider);
  }

  /** Proxies {@link LandaZaUnbindingModule#provideLandaZaUnbindingViewModel(LandaZaModel, Logger2, KNWalletAnalytics)}. */
  public static LandaZaUnbindingViewModel provideViewModel(
      LandaZaUnbindingModule instance,
      LandaZaModel landaZaModel,
      Logger2 qlogger,
      KNWalletAnalytics analytics) {
    // Arguments pass through unchanged, so their order must match provideLandaZaUnbindingViewModel
    // on the module.
    return Preconditions.checkNotNullFromProvides(
        instance.provideLandaZaUnbindingViewModel(landaZaModel, qlogger, analytics));
  }
}
