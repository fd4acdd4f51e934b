package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import ru.mw.featurestoggle.feature.onlineCatalogForeign.ForeignCatalogRouter;

/**
 * Supplies the ForeignCatalogRouter from FeatureServicesModule.provideOnlineCatalogForeignFeature.
 * Its one input is the FeatureManager from featureToggleProvider. This class keeps no instance, so every
 * get() call reaches the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class OnlineCatalogForeignFactory implements Factory<ForeignCatalogRouter> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public OnlineCatalogForeignFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static OnlineCatalogForeignFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new OnlineCatalogForeignFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static ForeignCatalogRouter provideOnlineCatalogForeign(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    return Preconditions.checkNotNullFromProvides(module2.provideOnlineCatalogForeignFeature(featureToggle));
  }

  @Override
  public ForeignCatalogRouter get() {
    return provideOnlineCatalogForeign(module, featureToggleProvider.get());
  }
}
