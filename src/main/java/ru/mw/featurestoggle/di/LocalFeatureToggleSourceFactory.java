/*
 * Supplies the RemoteDatasourcePinned that FeatureToggleProviderFactory passes to
 * provideFeatureManager as its local source, taking it from the module's provideRemoteDataSource
 * with no other inputs.
 */
package ru.mw.featurestoggle.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import ru.mw.featurestoggle.datasource.RemoteDatasourcePinned;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.RootScope")
public final class LocalFeatureToggleSourceFactory implements Factory<RemoteDatasourcePinned> {
  private final FeatureToggleModule module;

  public LocalFeatureToggleSourceFactory(FeatureToggleModule module) {
    this.module = module;
  }

  public static LocalFeatureToggleSourceFactory create(FeatureToggleModule module2) {
    return new LocalFeatureToggleSourceFactory(module2);
  }

  public static RemoteDatasourcePinned provideLocalFeatureToggleSource(FeatureToggleModule module2) {
    // Returns exactly what provideRemoteDataSource gives; a null from it becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module2.provideRemoteDataSource());
  }

  @Override
  public RemoteDatasourcePinned get() {
    // Calls the module again on every get(), so any reuse of one data source across calls is up to
    // the module.
    return provideLocalFeatureToggleSource(module);
  }
}
