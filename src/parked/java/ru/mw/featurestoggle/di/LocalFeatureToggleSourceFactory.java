package ru.mw.featurestoggle.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.e_2;
import dagger.internal.r_2;
import ru.mw.featurestoggle.datasource.RemoteFlagsDataSource;

@e_2
@r_2
@ScopeMetadata("ru.mw.authentication.di.scopes.RootScope")
public final class LocalFeatureToggleSourceFactory implements Factory<RemoteFlagsDataSource> {
  private final FeatureToggleModule module;

  public LocalFeatureToggleSourceFactory(FeatureToggleModule module) {
    this.module = module;
  }

  public static LocalFeatureToggleSourceFactory create(FeatureToggleModule module2) {
    return new LocalFeatureToggleSourceFactory(module2);
  }

  public static RemoteFlagsDataSource provideLocalFeatureToggleSource(FeatureToggleModule module2) {
    return Preconditions.f(module2.provideRemoteDataSource());
  }

  @Override
  public RemoteFlagsDataSource get() {
    return provideLocalFeatureToggleSource(module);
  }
}
