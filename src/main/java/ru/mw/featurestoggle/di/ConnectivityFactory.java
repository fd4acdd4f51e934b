package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import app.deeplink.transform.DeeplinkTransformer;

/**
 * Supplies the DeeplinkTransformer from FeatureServicesModule.provideDeeplinkTransformer. Its one
 * input is the FeatureManager from featureToggleProvider, and this class keeps no instance between get()
 * calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ConnectivityFactory implements Factory<DeeplinkTransformer> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public ConnectivityFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static ConnectivityFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new ConnectivityFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static DeeplinkTransformer provideConnectivity(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    return Preconditions.checkNotNullFromProvides(module2.provideDeeplinkTransformer(featureToggle));
  }

  @Override
  public DeeplinkTransformer get() {
    return provideConnectivity(module, featureToggleProvider.get());
  }
}
