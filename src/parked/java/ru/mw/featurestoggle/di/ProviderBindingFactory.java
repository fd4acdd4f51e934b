package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.a_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.e_2;
import dagger.internal.r_2;
import deeplink.handling.DeeplinkHandler;
import app.di2.Provider2;

@e_2
@r_2
@ScopeMetadata
public final class ProviderBindingFactory implements Factory<DeeplinkHandler> {
  private final FeatureServicesModule module;

  private final Provider2<a_2> featureToggleProvider;

  public ProviderBindingFactory(FeatureServicesModule module,
      Provider2<a_2> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public DeeplinkHandler get() {
    return provideProvider(module, featureToggleProvider.get());
  }

  public static ProviderBindingFactory create(FeatureServicesModule module2,
      Provider2<a_2> featureToggleProvider2) {
    return new ProviderBindingFactory(module2, featureToggleProvider2);
  }

  /**
   * Needs only the module and an a_2. The provider is resolved on every get() call.
   */
  public static DeeplinkHandler provideProvider(FeatureServicesModule module2,
      a_2 featureToggle) {
    return Preconditions.f(module2.provideTrackingFeature(featureToggle));
  }
}
