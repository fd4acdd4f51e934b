package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import app.providers2.ProviderCatalog;

/**
 * Supplies the ProviderCatalog from FeatureServicesModule.provideProviderCatalog. Its one input is
 * the FeatureManager from featureToggleProvider, and this class keeps no instance between get() calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CacheBindingFactory implements Factory<ProviderCatalog> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public CacheBindingFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static CacheBindingFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new CacheBindingFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static ProviderCatalog provideCache(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    return Preconditions.checkNotNullFromProvides(module2.provideProviderCatalog(featureToggle));
  }

  @Override
  public ProviderCatalog get() {
    return provideCache(module, featureToggleProvider.get());
  }
}
