/*
 * Builds a ValvaTroViewModel from a ValvaTroModule and seven providers. The constructor, or
 * create, stores them, and each get() resolves every provider and hands the values to the static
 * provideViewModel, which calls the module. The factory does no caching of its own.
 * DaggerValvaTroComponent wraps it in DoubleCheck, so one view model is built per child component.
 */
package ru.mw.fortune.wheel.valvaTro.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.base.idempotency.IdempotencyKeyHolder;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.fortune.api.ValvaTroApi;
import ru.mw.common.fortune.api.ValvaTroContentApi;
import ru.mw.common.fortune.repository.ValvaTroRepository;
import ru.mw.common.fortune.wheel.ValvaTroViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ValvaTroViewModelFactory implements Factory<ValvaTroViewModel> {
  /**
   * These references are set once in the constructor and only read by get().
   */
  private final ValvaTroModule module;

  private final Provider2<ValvaTroContentApi> fortuneServiceProvider;

  private final Provider2<ClaimTitled> claimCommonProvider;

  private final Provider2<ValvaTroApi> fortuneApiProvider;

  private final Provider2<IdempotencyKeyHolder> idempotencyManagerProvider;

  private final Provider2<Logger2> loggerProvider;

  private final Provider2<KNWalletAnalytics> walletAnalyticsProvider;

  private final Provider2<ValvaTroRepository> repositoryProvider;

  public ValvaTroViewModelFactory(ValvaTroModule module,
      Provider2<ValvaTroContentApi> fortuneServiceProvider,
      Provider2<ClaimTitled> claimCommonProvider, Provider2<ValvaTroApi> fortuneApiProvider,
      Provider2<IdempotencyKeyHolder> idempotencyManagerProvider,
      Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> walletAnalyticsProvider,
      Provider2<ValvaTroRepository> repositoryProvider) {
    this.module = module;
    this.fortuneServiceProvider = fortuneServiceProvider;
    this.claimCommonProvider = claimCommonProvider;
    this.fortuneApiProvider = fortuneApiProvider;
    this.idempotencyManagerProvider = idempotencyManagerProvider;
    this.loggerProvider = loggerProvider;
    this.walletAnalyticsProvider = walletAnalyticsProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ValvaTroViewModel get() {
    // Each call invokes get() on all seven providers in parameter order before building, so every
    // dependency is fetched again. With the root component's providers that means one call to each
    // matching ValvaTroDependencies getter, and a null from any of them throws before the module
    // is reached.
    return provideViewModel(module, fortuneServiceProvider.get(), claimCommonProvider.get(), fortuneApiProvider.get(), idempotencyManagerProvider.get(), loggerProvider.get(), walletAnalyticsProvider.get(), repositoryProvider.get());
  }

  public static ValvaTroViewModelFactory create(ValvaTroModule module,
      Provider2<ValvaTroContentApi> fortuneServiceProvider,
      Provider2<ClaimTitled> claimCommonProvider, Provider2<ValvaTroApi> fortuneApiProvider,
      Provider2<IdempotencyKeyHolder> idempotencyManagerProvider,
      Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> walletAnalyticsProvider,
      Provider2<ValvaTroRepository> repositoryProvider) {
    // Same as calling the constructor. Every provider has a distinct type, so passing them in the
    // wrong order fails to compile.
    return new ValvaTroViewModelFactory(module, fortuneServiceProvider, claimCommonProvider, fortuneApiProvider, idempotencyManagerProvider, loggerProvider, walletAnalyticsProvider, repositoryProvider);
  }

  /**
   * Static entry point used by get(). It passes its arguments in the same order to
   * provideValvaTroViewModel, which must accept that order.
   */
  public static ValvaTroViewModel provideViewModel(ValvaTroModule instance,
      ValvaTroContentApi fortuneService, ClaimTitled claimCommon, ValvaTroApi fortuneApi,
      IdempotencyKeyHolder idempotencyManager, Logger2 logger,
      KNWalletAnalytics walletAnalytics, ValvaTroRepository repository) {
    // A null view model from the module throws a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideValvaTroViewModel(fortuneService, claimCommon, fortuneApi, idempotencyManager, logger, walletAnalytics, repository));
  }
}
