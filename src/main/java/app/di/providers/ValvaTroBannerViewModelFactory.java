/*
 * Produces the ValvaTroBannerViewModel for the account scope by combining three resolved inputs in
 * ValvaTroModule.provideValvaTroBannerViewModel. Each input is held as a provider and looked up
 * only inside get(), in the order repository, analytics, logger. The static provide method then
 * runs the module call and its null check. Constructing the factory resolves none of the inputs.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.fortune.analytics.ValvaTroAnalytics;
import ru.mw.common.fortune.repository.ValvaTroRepository;
import ru.mw.common.fortune.wheel.ValvaTroBannerViewModel;
import ru.mw.qlogger.Logger2;

/**
 * Binds ValvaTroBannerViewModel from a ValvaTroRepository, a ValvaTroAnalytics and a
 * Logger2. The analytics input is the type FortuneAnalyticsFactory binds.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class ValvaTroBannerViewModelFactory implements Factory<ValvaTroBannerViewModel> {
  private final ValvaTroModule module;
  private final Provider2<ValvaTroRepository> repositoryProvider;
  private final Provider2<ValvaTroAnalytics> analyticsProvider;
  /**
   * Supplies the Logger2, passed to the module as its last argument.
   */
  private final Provider2<Logger2> qLoggerProvider;

  public ValvaTroBannerViewModelFactory(ValvaTroModule module,
                                            Provider2<ValvaTroRepository> repositoryProvider,
                                            Provider2<ValvaTroAnalytics> analyticsProvider,
                                            Provider2<Logger2> qLoggerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.qLoggerProvider = qLoggerProvider;
  }

  @Override public ValvaTroBannerViewModel get() {
    // Because arguments are evaluated left to right, a repository provider that throws keeps the
    // analytics and logger from being asked. Nothing is cached, so each call repeats all three
    // lookups.
    return provideValvaTroBannerViewModel(module, repositoryProvider.get(), analyticsProvider.get(), qLoggerProvider.get());
  }

  public static ValvaTroBannerViewModelFactory create(ValvaTroModule module, Provider2<ValvaTroRepository> repositoryProvider, Provider2<ValvaTroAnalytics> analyticsProvider, Provider2<Logger2> qLoggerProvider) {
    return new ValvaTroBannerViewModelFactory(module, repositoryProvider, analyticsProvider, qLoggerProvider);
  }

  public static ValvaTroBannerViewModel provideValvaTroBannerViewModel(ValvaTroModule module, ValvaTroRepository repository, ValvaTroAnalytics analytics, Logger2 qLogger) {
    // A null view model from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideValvaTroBannerViewModel(repository, analytics, qLogger));
  }
}
