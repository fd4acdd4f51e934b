/*
 * Builds the FeatureManager that the FeatureServicesModule factories take as their one input, by
 * passing the application, a RemoteDatasourcePinned, a DebugDataSource and a logger to
 * FeatureToggleModule.provideFeatureManager. The two data-source inputs are the types
 * LocalFeatureToggleSourceFactory and FeatureToggleDataSourceFactory supply, so this binding
 * depends on those two.
 */
package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import com.valrilix.featuretoggle.datasource.DebugDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.featurestoggle.datasource.RemoteDatasourcePinned;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.RootScope")
public final class FeatureToggleProviderFactory implements Factory<FeatureManager> {
  private final FeatureToggleModule module;

  private final Provider2<AuthenticatedApplication> applicationProvider;

  /**
   * Holds a RemoteDatasourcePinned, the type LocalFeatureToggleSourceFactory supplies.
   */
  private final Provider2<RemoteDatasourcePinned> localSourceProvider;

  /**
   * Holds a DebugDataSource, the type FeatureToggleDataSourceFactory supplies.
   */
  private final Provider2<DebugDataSource> dataSourceProvider;

  /**
   * This Logger2 comes from ru.mw.qlogger, a different type from the app.auth2.Logger2 that is
   * injected into FavouritesListPresenter.
   */
  private final Provider2<Logger2> loggerProvider;

  public FeatureToggleProviderFactory(FeatureToggleModule module,
      Provider2<AuthenticatedApplication> applicationProvider,
      Provider2<RemoteDatasourcePinned> localSourceProvider,
      Provider2<DebugDataSource> dataSourceProvider, Provider2<Logger2> loggerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.localSourceProvider = localSourceProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public FeatureManager get() {
    // Java evaluates arguments left to right, so on each call the providers are queried in the
    // order application, local source, data source, logger.
    return provideFeatureToggle(module, applicationProvider.get(), localSourceProvider.get(), dataSourceProvider.get(), loggerProvider.get());
  }

  public static FeatureToggleProviderFactory create(FeatureToggleModule module2,
      Provider2<AuthenticatedApplication> applicationProvider2,
      Provider2<RemoteDatasourcePinned> localSourceProvider2,
      Provider2<DebugDataSource> dataSourceProvider2, Provider2<Logger2> loggerProvider2) {
    return new FeatureToggleProviderFactory(module2, applicationProvider2, localSourceProvider2, dataSourceProvider2, loggerProvider2);
  }

  public static FeatureManager provideFeatureToggle(FeatureToggleModule module2,
      AuthenticatedApplication application, RemoteDatasourcePinned localSource,
      DebugDataSource dataSource, Logger2 logger) {
    // The module receives all four values as given; only its result is checked, and a null
    // FeatureManager becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module2.provideFeatureManager(application, localSource, dataSource, logger));
  }
}
