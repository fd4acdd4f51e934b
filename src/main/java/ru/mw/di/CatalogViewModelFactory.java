/*
 * Creates the catalog view model by calling the module's provide method with fresh values from
 * three providers. This class keeps no cache, so each get() builds a new instance unless the
 * caller wraps the factory, as the component does with DoubleCheck. The ScopeMetadata records the
 * scope the binding belongs to.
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
import ru.mw.common.online_catalog.catalog.CatalogOnlineViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.di.OnlineCatalogScope")
public final class CatalogViewModelFactory implements Factory<CatalogOnlineViewModel> {
  private final CatalogOnlineModule module;

  private final Provider2<CatalogApi> onlineCatalogApiProvider;

  private final Provider2<Logger2> qLoggerProvider;

  private final Provider2<KNWalletAnalytics> walletAnalyticsProvider;

  public CatalogViewModelFactory(CatalogOnlineModule module, Provider2<CatalogApi> onlineCatalogApiProvider, Provider2<Logger2> qLoggerProvider, Provider2<KNWalletAnalytics> walletAnalyticsProvider) {
    this.module = module;
    this.onlineCatalogApiProvider = onlineCatalogApiProvider;
    this.qLoggerProvider = qLoggerProvider;
    this.walletAnalyticsProvider = walletAnalyticsProvider;
  }

  @Override
  public CatalogOnlineViewModel get() {
    // Reads the providers in this order on every call: catalog api, then logger, then analytics.
    return proxyProvideCatalogViewModel(module, onlineCatalogApiProvider.get(), qLoggerProvider.get(), walletAnalyticsProvider.get());
  }

  public static CatalogViewModelFactory create(CatalogOnlineModule module, Provider2<CatalogApi> onlineCatalogApiProvider, Provider2<Logger2> qLoggerProvider, Provider2<KNWalletAnalytics> walletAnalyticsProvider) {
    return new CatalogViewModelFactory(module, onlineCatalogApiProvider, qLoggerProvider, walletAnalyticsProvider);}

  /**
   * Static path that takes ready values instead of providers. If the module returns null,
   * checkNotNullFromProvides throws NullPointerException.
   */
  public static CatalogOnlineViewModel proxyProvideCatalogViewModel(CatalogOnlineModule instance, CatalogApi onlineCatalogApi, Logger2 qLogger, KNWalletAnalytics knWalletAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideCatalogOnlineViewModel(onlineCatalogApi, qLogger, knWalletAnalytics));
  }
}
