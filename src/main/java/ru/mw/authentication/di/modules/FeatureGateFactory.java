/*
 * Supplies a RootCheck by combining a FeatureManager and a RootCheckFactory in
 * RootDetectionModule.provideRootFeature. Unlike the other factories here, its ScopeMetadata names
 * no scope, so nothing in this class or its annotations limits it to one instance. Each get()
 * resolves both inputs and calls the module again.
 */
package ru.mw.authentication.di.modules;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import app.di.factories.RootCheck;
import app.di.factories.RootCheckFactory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeatureGateFactory implements Factory<RootCheck> {
  private final RootDetectionModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  private final Provider2<RootCheckFactory> policyProvider;

  public FeatureGateFactory(RootDetectionModule module,
      Provider2<FeatureManager> featureToggleProvider,
      Provider2<RootCheckFactory> policyProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
    this.policyProvider = policyProvider;
  }

  @Override
  public RootCheck get() {
    // Both providers are queried in argument order, feature toggle first, before the module is
    // called.
    return proxyProvideFeatureGate(
        module, featureToggleProvider.get(), policyProvider.get());
  }

  public static FeatureGateFactory create(RootDetectionModule module,
      Provider2<FeatureManager> featureToggleProvider,
      Provider2<RootCheckFactory> policyProvider) {
    return new FeatureGateFactory(module, featureToggleProvider, policyProvider);
  }

  /**
   * A null RootCheck from provideRootFeature is turned into NullPointerException.
   */
  public static RootCheck proxyProvideFeatureGate(RootDetectionModule instance,
      FeatureManager featureToggle, RootCheckFactory policy) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRootFeature(featureToggle, policy));
  }
}
