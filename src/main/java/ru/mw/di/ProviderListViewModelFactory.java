/*
 * Creates the provider-list view model by calling the module's provide method with current values
 * from three providers. It works like the catalog factory, except that its logger provider is
 * typed as QLogger rather than Logger2. Nothing is cached here; the component's DoubleCheck
 * wrapper makes it a single instance per component.
 */
package ru.mw.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.online_catalog.api.CatalogApi;
import ru.mw.common.online_catalog.provider_list.ProviderListOnlineViewModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.di.OnlineCatalogScope")
public final class ProviderListViewModelFactory implements Factory<ProviderListOnlineViewModel> {
  private final CatalogOnlineModule module;

  private final Provider2<CatalogApi> onlineCatalogApiProvider;

  private final Provider2<QLogger> qLoggerProvider;

  private final Provider2<KNWalletAnalytics> walletAnalyticsProvider;

  public ProviderListViewModelFactory(CatalogOnlineModule module, Provider2<CatalogApi> onlineCatalogApiProvider, Provider2<QLogger> qLoggerProvider, Provider2<KNWalletAnalytics> walletAnalyticsProvider) {
    this.module = module;
    this.onlineCatalogApiProvider = onlineCatalogApiProvider;
    this.qLoggerProvider = qLoggerProvider;
    this.walletAnalyticsProvider = walletAnalyticsProvider;
  }

  @Override
  public ProviderListOnlineViewModel get() {
    // Every get() reads all three providers and asks the module for a new view model.
    return proxyProvideProviderListViewModel(module, onlineCatalogApiProvider.get(), qLoggerProvider.get(), walletAnalyticsProvider.get());
  }

  public static ProviderListViewModelFactory create(CatalogOnlineModule module, Provider2<CatalogApi> onlineCatalogApiProvider, Provider2<QLogger> qLoggerProvider, Provider2<KNWalletAnalytics> walletAnalyticsProvider) {
    return new ProviderListViewModelFactory(module, onlineCatalogApiProvider, qLoggerProvider, walletAnalyticsProvider);}

  /**
   * Static path taking ready values; a null returned by the module throws NullPointerException
   * through checkNotNullFromProvides.
   */
  public static ProviderListOnlineViewModel proxyProvideProviderListViewModel(CatalogOnlineModule instance, CatalogApi onlineCatalogApi, QLogger qLogger, KNWalletAnalytics knWalletAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideProviderListOnlineViewModel(onlineCatalogApi, qLogger, knWalletAnalytics));
  }
}
