/*
 * Builds the online catalog component. The builder requires ProviderDependencies and creates a
 * default CatalogOnlineModule if none is set. The component wraps the api, logger and analytics
 * getters of the dependencies in small providers and passes them to two view-model factories
 * wrapped in DoubleCheck. Each call to providerListViewModelProvider or catalogViewModelProvider
 * returns a new thin wrapper, but every wrapper from one component gives back that component's
 * single cached view model. Separate build() calls produce separate components with their own view
 * models.
 */
package ru.mw.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.online_catalog.api.CatalogApi;
import ru.mw.common.online_catalog.catalog.CatalogOnlineViewModel;
import ru.mw.common.online_catalog.provider_list.ProviderListOnlineViewModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
public final class CatalogComponentFactory {
  private CatalogComponentFactory() {}

  public static CatalogComponentBuilder builder() {
    return new CatalogComponentBuilder();
  }

  private static final class CatalogComponentImpl2 implements CatalogOnlineComponent {
    /**
     * Self-reference handed to each child wrapper so it can reach the cached providers.
     */
    private final CatalogComponentImpl2 catalogComponentImpl2 = this;

    private Provider2<CatalogApi> onlineCatalogApiProvider;

    private Provider2<KNWalletAnalytics> walletAnalyticsProvider;

    private Provider2<QLogger> qLoggerProvider;

    private Provider2<CatalogOnlineViewModel> catalogViewModelProvider;

    private Provider2<ProviderListOnlineViewModel> providerListViewModelProvider;

    private CatalogComponentImpl2(CatalogOnlineModule catalogOnlineModuleParam, ProviderDependencies providerDependenciesParam) {

      initialize(catalogOnlineModuleParam, providerDependenciesParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CatalogOnlineModule catalogOnlineModuleParam, final ProviderDependencies providerDependenciesParam) {
      // These providers do not read the dependencies here; they call the matching getter on every
      // get() and null-check the result.
      this.onlineCatalogApiProvider = new OnlineCatalogApiProvider(providerDependenciesParam);
      this.qLoggerProvider = new QLoggerProvider(providerDependenciesParam);
      this.walletAnalyticsProvider = new WalletAnalyticsProvider(providerDependenciesParam);
      // DoubleCheck.provider caches the first view model it creates, and ::get adapts it to
      // Provider2. qLoggerProvider::get adapts the logger provider to the Provider2<Logger2>
      // parameter of this factory; the list factory below takes qLoggerProvider directly as a
      // QLogger provider.
      this.catalogViewModelProvider = DoubleCheck.provider(CatalogViewModelFactory.create(catalogOnlineModuleParam, onlineCatalogApiProvider, qLoggerProvider::get, walletAnalyticsProvider))::get;
      this.providerListViewModelProvider = DoubleCheck.provider(ProviderListViewModelFactory.create(catalogOnlineModuleParam, onlineCatalogApiProvider, qLoggerProvider, walletAnalyticsProvider))::get;
    }

    @Override
    public ProviderListOnlineViewModelProvider providerListViewModelProvider() {
      return new ProviderListComponentImpl(catalogComponentImpl2);
    }

    @Override
    public CatalogOnlineViewModelProvider catalogViewModelProvider() {
      return new CatalogComponentImpl(catalogComponentImpl2);
    }

    /**
     * Calls providersCatalogApi on each get(); a null result throws NullPointerException through
     * checkNotNullFromComponent.
     */
    private static final class OnlineCatalogApiProvider implements Provider2<CatalogApi> {
      private final ProviderDependencies providerDependencies;

      OnlineCatalogApiProvider(ProviderDependencies providerDependencies) {
        this.providerDependencies = providerDependencies;
      }

      @Override
      public CatalogApi get() {
        return Preconditions.checkNotNullFromComponent(providerDependencies.providersCatalogApi());
      }
    }

    private static final class QLoggerProvider implements Provider2<QLogger> {
      private final ProviderDependencies providerDependencies;

      QLoggerProvider(ProviderDependencies providerDependencies) {
        this.providerDependencies = providerDependencies;
      }

      @Override
      public QLogger get() {
        return Preconditions.checkNotNullFromComponent(providerDependencies.logger());
      }
    }

    private static final class WalletAnalyticsProvider implements Provider2<KNWalletAnalytics> {
      private final ProviderDependencies providerDependencies;

      WalletAnalyticsProvider(ProviderDependencies providerDependencies) {
        this.providerDependencies = providerDependencies;
      }

      @Override
      public KNWalletAnalytics get() {
        return Preconditions.checkNotNullFromComponent(providerDependencies.knWalletAnalytics());
      }
    }

    /**
     * A thin wrapper; provideViewModel forwards to the parent's cached provider, so all wrappers
     * of one component share one list view model.
     */
    private static final class ProviderListComponentImpl implements ProviderListOnlineViewModelProvider {
      private final CatalogComponentImpl2 catalogComponentImpl2;

      private final ProviderListComponentImpl providerListComponentImpl = this;

      private ProviderListComponentImpl(CatalogComponentImpl2 catalogComponentImpl2ParamParam) {
        this.catalogComponentImpl2 = catalogComponentImpl2ParamParam;


      }

      @Override
      public ProviderListOnlineViewModel provideViewModel() {
        return catalogComponentImpl2.providerListViewModelProvider.get();
      }
    }

    private static final class CatalogComponentImpl implements CatalogOnlineViewModelProvider {
      private final CatalogComponentImpl2 catalogComponentImpl2;

      private final CatalogComponentImpl catalogComponentImpl = this;

      private CatalogComponentImpl(CatalogComponentImpl2 catalogComponentImpl2ParamParam) {
        this.catalogComponentImpl2 = catalogComponentImpl2ParamParam;


      }

      @Override
      public CatalogOnlineViewModel provideViewModel() {
        return catalogComponentImpl2.catalogViewModelProvider.get();
      }
    }
  }

  public static final class CatalogComponentBuilder {
    private CatalogOnlineModule onlineCatalogModule;

    private ProviderDependencies dependencies;

    private CatalogComponentBuilder() {
    }

    /**
     * Uses a new default module only when none was set. A missing dependencies object makes
     * checkBuilderRequirement throw IllegalStateException. Calling build twice gives two
     * components that share the module and the dependencies.
     */
    public CatalogOnlineComponent build() {
      if (onlineCatalogModule == null) {
      this.onlineCatalogModule = new CatalogOnlineModule();
    }
    Preconditions.checkBuilderRequirement(dependencies, ProviderDependencies.class);
      return new CatalogComponentImpl2(onlineCatalogModule, dependencies);
    }

    public CatalogComponentBuilder onlineCatalogModule(CatalogOnlineModule onlineCatalogModule) {
      // A null argument fails here, at the setter, rather than later in build.
      this.onlineCatalogModule = Preconditions.checkNotNull(onlineCatalogModule);
      return this;
    }

    public CatalogComponentBuilder dependencies(ProviderDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }
}
