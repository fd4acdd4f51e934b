/*
 * Exposes the module's DebugDataSource, a binding with no inputs, under the RootScope recorded in
 * its metadata; FeatureToggleProviderFactory passes this DebugDataSource to provideFeatureManager.
 */
package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.datasource.DebugDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.RootScope")
public final class FeatureToggleDataSourceFactory implements Factory<DebugDataSource> {
  private final FeatureToggleModule module;

  public FeatureToggleDataSourceFactory(FeatureToggleModule module) {
    this.module = module;
  }

  public static FeatureToggleDataSourceFactory create(FeatureToggleModule module2) {
    return new FeatureToggleDataSourceFactory(module2);
  }

  public static DebugDataSource provideFeatureToggleDataSource(FeatureToggleModule module2) {
    // A null result from provideDebugDataSource raises a NullPointerException here instead of
    // being handed on.
    return Preconditions.checkNotNullFromProvides(module2.provideDebugDataSource());
  }

  @Override
  public DebugDataSource get() {
    return provideFeatureToggleDataSource(module);
  }
}
