/*
 * Supplies the app.deeplink3.DeepLinkHandler that FeatureServicesModule builds from the
 * FeatureManager; despite the similar name it is a distinct type from the DeeplinkHandler supplied
 * by ProviderBindingFactory.
 */
package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.deeplink3.DeepLinkHandler;
import app.di2.Provider2;

/**
 * No scope is named in the metadata, so nothing here marks the handler for sharing and every get()
 * reaches the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ReporterBindingFactory implements Factory<DeepLinkHandler> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public ReporterBindingFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static ReporterBindingFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new ReporterBindingFactory(module2, featureToggleProvider2);
  }

  /**
   * Built by provideDeepLinkHandler from the FeatureManager alone.
   */
  public static DeepLinkHandler provideReporter(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    // A null from provideDeepLinkHandler becomes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module2.provideDeepLinkHandler(featureToggle));
  }

  @Override
  public DeepLinkHandler get() {
    return provideReporter(module, featureToggleProvider.get());
  }
}
