/*
 * Dagger Factory that builds a SbpC2BSubscriptionDeleteResultViewModel by delegating to
 * SbpSubscriptionsListModule.provideDeleteResultViewModel. get() reads the resolution and the two
 * analytics Providers once each. It passes those values, with the stored module, to the static
 * provideDeleteResultViewModel, which also serves callers that hold plain values. The factory
 * caches nothing; wrapping it in DoubleCheck, as the subscriptions list component does, is what
 * yields one view model per component.
 */
package ru.mw.sbp.c2b.subscriptionsList.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;
import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResolution;
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionDeleteResultViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class DeleteResultViewModelFactory implements Factory<SbpC2BSubscriptionDeleteResultViewModel> {
  private final SbpSubscriptionsListModule module;

  private final Provider<SbpC2BSubscriptionDeleteResolution> resolutionProvider;

  private final Provider<KNWalletAnalytics> knWalletAnalyticsProvider;

  private final Provider<AutomaticAnalytics> automaticAnalyticsProvider;

  public DeleteResultViewModelFactory(SbpSubscriptionsListModule module,
      Provider<SbpC2BSubscriptionDeleteResolution> resolutionProvider,
      Provider<KNWalletAnalytics> knWalletAnalyticsProvider,
      Provider<AutomaticAnalytics> automaticAnalyticsProvider) {
    this.module = module;
    this.resolutionProvider = resolutionProvider;
    this.knWalletAnalyticsProvider = knWalletAnalyticsProvider;
    this.automaticAnalyticsProvider = automaticAnalyticsProvider;
  }

  @Override
  public SbpC2BSubscriptionDeleteResultViewModel get() {
    // The Providers are read in parameter order on every call, so each bare get() builds a new
    // view model from freshly fetched values.
    return provideDeleteResultViewModel(module, resolutionProvider.get(), knWalletAnalyticsProvider.get(), automaticAnalyticsProvider.get());
  }

  public static DeleteResultViewModelFactory create(SbpSubscriptionsListModule module,
      Provider<SbpC2BSubscriptionDeleteResolution> resolutionProvider,
      Provider<KNWalletAnalytics> knWalletAnalyticsProvider,
      Provider<AutomaticAnalytics> automaticAnalyticsProvider) {
    return new DeleteResultViewModelFactory(module, resolutionProvider, knWalletAnalyticsProvider, automaticAnalyticsProvider);
  }

  public static SbpC2BSubscriptionDeleteResultViewModel provideDeleteResultViewModel(
      SbpSubscriptionsListModule instance, SbpC2BSubscriptionDeleteResolution resolution,
      KNWalletAnalytics knWalletAnalytics, AutomaticAnalytics automaticAnalytics) {
    // A null from the module method causes NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideDeleteResultViewModel(resolution, knWalletAnalytics, automaticAnalytics));
  }
}
