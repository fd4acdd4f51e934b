package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import app.commission.terms.CommissionRule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

/**
 * Supplies the CommissionRule from FeatureServicesModule.provideCommissionRule. Its one input is
 * the FeatureManager from featureToggleProvider, and this class keeps no instance between get() calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class TogglePolicyFactory implements Factory<CommissionRule> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public TogglePolicyFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static TogglePolicyFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new TogglePolicyFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static CommissionRule provideTogglePolicy(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    return Preconditions.checkNotNullFromProvides(module2.provideCommissionRule(featureToggle));
  }

  @Override
  public CommissionRule get() {
    return provideTogglePolicy(module, featureToggleProvider.get());
  }
}
