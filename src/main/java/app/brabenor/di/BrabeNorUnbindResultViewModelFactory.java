/*
 * Builds a BrabeNorUnbindResultViewModel from an AliasResultHolder and KNWalletAnalytics. The
 * constructor and create only store the module and two providers. get pulls one fresh value from
 * each provider, alias first and then analytics, and passes them to the static provideViewModel.
 * That method calls the module and throws if it returns null.
 */
package app.brabenor.di;

import app.aliasresult.AliasResultHolder;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.cards.brabeNor.BrabeNorUnbindResultViewModel;

/**
 * The activity scope is recorded as metadata only; no instance is kept here, so each get call
 * reaches the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.ActivityScope"
)
public final class BrabeNorUnbindResultViewModelFactory implements Factory<BrabeNorUnbindResultViewModel> {
  private final BrabeNorUnbindResultModule module;

  private final Provider2<AliasResultHolder> aliasResultProvider;

  private final Provider2<KNWalletAnalytics> analyticsProvider;

  public BrabeNorUnbindResultViewModelFactory(BrabeNorUnbindResultModule module,
                                               Provider2<AliasResultHolder> aliasResultProvider,
                                               Provider2<KNWalletAnalytics> analyticsProvider) {
    this.module = module;
    this.aliasResultProvider = aliasResultProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static BrabeNorUnbindResultViewModelFactory create(BrabeNorUnbindResultModule module,
      Provider2<AliasResultHolder> aliasResultProvider,
      Provider2<KNWalletAnalytics> analyticsProvider) {
    return new BrabeNorUnbindResultViewModelFactory(module, aliasResultProvider, analyticsProvider);
  }

  /**
   * Takes dependencies that are already resolved, so it can be called with values not obtained
   * from providers; the null check still applies to the module's result.
   */
  public static BrabeNorUnbindResultViewModel provideViewModel(
      BrabeNorUnbindResultModule module, AliasResultHolder aliasResult, KNWalletAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(module.provideViewModel(aliasResult, analytics));
  }

  @Override
  public BrabeNorUnbindResultViewModel get() {
    return provideViewModel(module, aliasResultProvider.get(), analyticsProvider.get());
  }
}
