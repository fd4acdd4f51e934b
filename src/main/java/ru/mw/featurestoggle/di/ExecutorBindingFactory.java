/*
 * Turns FeatureServicesModule.provideCreditFeatureFactory into a provider of CreditFeatureFactory,
 * feeding the module the FeatureManager each time one is requested.
 */
package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import cyvelio.CreditFeatureFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

/**
 * Supplies the CreditFeatureFactory from FeatureServicesModule.provideCreditFeatureFactory, using
 * the FeatureManager from featureToggleProvider. This class keeps no instance between get() calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ExecutorBindingFactory implements Factory<CreditFeatureFactory> {
  private final FeatureServicesModule module;

  /**
   * Queried on each get(), so each CreditFeatureFactory is built from whatever FeatureManager this
   * provider returns at that moment.
   */
  private final Provider2<FeatureManager> featureToggleProvider;

  public ExecutorBindingFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static ExecutorBindingFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new ExecutorBindingFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static CreditFeatureFactory provideExecutor(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    // A null from provideCreditFeatureFactory becomes a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(module2.provideCreditFeatureFactory(featureToggle));
  }

  @Override
  public CreditFeatureFactory get() {
    // Goes through provideExecutor so the null check is the same whether callers use the instance
    // or the static method.
    return provideExecutor(module, featureToggleProvider.get());
  }
}
