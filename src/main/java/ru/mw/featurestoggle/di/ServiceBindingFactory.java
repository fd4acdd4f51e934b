package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import app.cards.ordering.OrderFlowStrategy;

/**
 * Supplies the OrderFlowStrategy from FeatureServicesModule.provideCoreFeature. Its only input is
 * the FeatureManager from featureToggleProvider. Nothing is cached here, so every get() calls the module
 * again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ServiceBindingFactory implements Factory<OrderFlowStrategy> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public ServiceBindingFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public OrderFlowStrategy get() {
    return provideService(module, featureToggleProvider.get());
  }

  public static ServiceBindingFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new ServiceBindingFactory(module2, featureToggleProvider2);
  }

  /**
   * Lets a caller that already holds the module and a FeatureManager skip the provider.
   */
  public static OrderFlowStrategy provideService(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    return Preconditions.checkNotNullFromProvides(module2.provideCoreFeature(featureToggle));
  }
}
