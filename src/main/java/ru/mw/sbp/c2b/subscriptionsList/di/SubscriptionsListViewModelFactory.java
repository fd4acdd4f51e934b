/*
 * Dagger Factory that builds a SbpC2BSubscriptionsListViewModel by delegating to
 * SbpSubscriptionsListModule.provideSubscriptionsListViewModel. That method receives the
 * subscriptions API, a ClaimTitled and two analytics objects. get() pulls one value from each
 * stored Provider and routes them, with the module, through the static
 * provideSubscriptionsListViewModel. That static method can also be called directly with plain
 * values. No instance is cached here; single-instance behaviour comes from the DoubleCheck wrapper
 * in the component.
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
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi;
import ru.mw.common.sbp.c2bSubscriptionsList.viewmodel.SbpC2BSubscriptionsListViewModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class SubscriptionsListViewModelFactory implements Factory<SbpC2BSubscriptionsListViewModel> {
  private final SbpSubscriptionsListModule module;

  private final Provider<SbpC2bSubscriptionsListApi> subscriptionsApiProvider;

  private final Provider<ClaimTitled> claimProvider;

  private final Provider<KNWalletAnalytics> knWalletAnalyticsProvider;

  private final Provider<AutomaticAnalytics> automaticAnalyticsProvider;

  /**
   * The Providers are stored, not called, so building the factory triggers no dependency lookups;
   * values are fetched only inside get().
   */
  public SubscriptionsListViewModelFactory(SbpSubscriptionsListModule module,
      Provider<SbpC2bSubscriptionsListApi> subscriptionsApiProvider,
      Provider<ClaimTitled> claimProvider, Provider<KNWalletAnalytics> knWalletAnalyticsProvider,
      Provider<AutomaticAnalytics> automaticAnalyticsProvider) {
    this.module = module;
    this.subscriptionsApiProvider = subscriptionsApiProvider;
    this.claimProvider = claimProvider;
    this.knWalletAnalyticsProvider = knWalletAnalyticsProvider;
    this.automaticAnalyticsProvider = automaticAnalyticsProvider;
  }

  @Override
  public SbpC2BSubscriptionsListViewModel get() {
    // Each get() pulls all four Providers once, in parameter order, and builds a new view model.
    // With the root component's Providers, that means a fresh dependencies call per get.
    return provideSubscriptionsListViewModel(module, subscriptionsApiProvider.get(), claimProvider.get(), knWalletAnalyticsProvider.get(), automaticAnalyticsProvider.get());
  }

  public static SubscriptionsListViewModelFactory create(SbpSubscriptionsListModule module,
      Provider<SbpC2bSubscriptionsListApi> subscriptionsApiProvider,
      Provider<ClaimTitled> claimProvider, Provider<KNWalletAnalytics> knWalletAnalyticsProvider,
      Provider<AutomaticAnalytics> automaticAnalyticsProvider) {
    return new SubscriptionsListViewModelFactory(module, subscriptionsApiProvider, claimProvider, knWalletAnalyticsProvider, automaticAnalyticsProvider);
  }

  public static SbpC2BSubscriptionsListViewModel provideSubscriptionsListViewModel(
      SbpSubscriptionsListModule instance, SbpC2bSubscriptionsListApi api, ClaimTitled claim,
      KNWalletAnalytics knWalletAnalytics, AutomaticAnalytics automaticAnalytics) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionsListViewModel(api, claim, knWalletAnalytics, automaticAnalytics));
  }
}
