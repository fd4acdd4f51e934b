package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import limits.warning.WithdrawalLimitsPolicy;

/**
 * Supplies the WithdrawalLimitsPolicy from FeatureServicesModule.provideWithdrawalLimitsPolicy.
 * Its one input is the FeatureManager from featureToggleProvider, and this class keeps no instance between
 * get() calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ResourceBindingFactory implements Factory<WithdrawalLimitsPolicy> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public ResourceBindingFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static ResourceBindingFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new ResourceBindingFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static WithdrawalLimitsPolicy provideResource(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    return Preconditions.checkNotNullFromProvides(module2.provideWithdrawalLimitsPolicy(featureToggle));
  }

  @Override
  public WithdrawalLimitsPolicy get() {
    return provideResource(module, featureToggleProvider.get());
  }
}
