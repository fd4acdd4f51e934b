/*
 * Supplies a deeplink.handling.DeeplinkHandler built by the module's provideTrackingFeature from
 * the FeatureManager; it is a different type from the app.deeplink3.DeepLinkHandler that
 * ReporterBindingFactory supplies.
 */
package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import deeplink.handling.DeeplinkHandler;
import app.di2.Provider2;

/**
 * The scope metadata names no scope, unlike the Singleton-marked factories in this package, and
 * each get() goes back to the module.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ProviderBindingFactory implements Factory<DeeplinkHandler> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public ProviderBindingFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public DeeplinkHandler get() {
    return provideProvider(module, featureToggleProvider.get());
  }

  public static ProviderBindingFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new ProviderBindingFactory(module2, featureToggleProvider2);
  }

  /**
   * Needs only the module and a FeatureManager. The provider is resolved on every get() call.
   */
  public static DeeplinkHandler provideProvider(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    // A null from provideTrackingFeature becomes a NullPointerException here rather than reaching
    // the caller.
    return Preconditions.checkNotNullFromProvides(module2.provideTrackingFeature(featureToggle));
  }
}
