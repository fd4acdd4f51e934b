package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.datasource.c_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.RootScope")
public final class FeatureToggleDataSourceFactory implements Factory<c_2> {
  private final FeatureToggleModule module;

  public FeatureToggleDataSourceFactory(FeatureToggleModule module) {
    this.module = module;
  }

  public static FeatureToggleDataSourceFactory create(FeatureToggleModule module2) {
    return new FeatureToggleDataSourceFactory(module2);
  }

  public static c_2 provideFeatureToggleDataSource(FeatureToggleModule module2) {
    return Preconditions.checkNotNullFromProvides(module2.provideDebugDataSource());
  }

  @Override
  public c_2 get() {
    return provideFeatureToggleDataSource(module);
  }
}
