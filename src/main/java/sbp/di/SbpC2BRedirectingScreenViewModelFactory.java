/*
 * A Dagger factory for SbpC2BRedirectingScreenViewModel. It holds the module and five dependency
 * providers. On each get it pulls one value from every provider and passes them to the module's
 * provideViewModel. Callers that already hold the values can use the static provideViewModel
 * directly, and create simply calls the constructor.
 */
package sbp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi;
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepository;
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class SbpC2BRedirectingScreenViewModelFactory implements Factory<SbpC2BRedirectingScreenViewModel> {
  private final SbpC2bModule module;

  /**
   * The providers are only stored here and nothing is fetched until get runs, so each get obtains
   * its dependencies at that time.
   */
  private final Provider2<SbpC2bInfoRepository> repositoryProvider;

  private final Provider2<ClaimTitled> claimProvider;

  private final Provider2<KNWalletAnalytics> analyticsProvider;

  private final Provider2<Logger2> loggerProvider;

  private final Provider2<C2bApi> apiProvider;

  public SbpC2BRedirectingScreenViewModelFactory(SbpC2bModule module,
      Provider2<SbpC2bInfoRepository> repositoryProvider, Provider2<ClaimTitled> claimProvider,
      Provider2<KNWalletAnalytics> analyticsProvider, Provider2<Logger2> loggerProvider,
      Provider2<C2bApi> apiProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.claimProvider = claimProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public SbpC2BRedirectingScreenViewModel get() {
    // Java evaluates the arguments left to right, so the providers are called in the order
    // repository, claim, analytics, logger, api. A provider that throws stops the ones after it.
    return provideViewModel(module, repositoryProvider.get(), claimProvider.get(), analyticsProvider.get(), loggerProvider.get(), apiProvider.get());
  }

  public static SbpC2BRedirectingScreenViewModelFactory create(SbpC2bModule module,
      Provider2<SbpC2bInfoRepository> repositoryProvider, Provider2<ClaimTitled> claimProvider,
      Provider2<KNWalletAnalytics> analyticsProvider, Provider2<Logger2> loggerProvider,
      Provider2<C2bApi> apiProvider) {
    return new SbpC2BRedirectingScreenViewModelFactory(module, repositoryProvider, claimProvider, analyticsProvider, loggerProvider, apiProvider);
  }

  public static SbpC2BRedirectingScreenViewModel provideViewModel(SbpC2bModule instance,
      SbpC2bInfoRepository repository, ClaimTitled claim, KNWalletAnalytics analytics, Logger2 logger,
      C2bApi api) {
    // A null result from the module is rejected by checkNotNullFromProvides rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(repository, claim, analytics, logger, api));
  }
}
