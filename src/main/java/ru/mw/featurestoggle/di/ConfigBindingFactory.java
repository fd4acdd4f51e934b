/*
 * Lets the dependency graph obtain a SettingsPresenterSource on demand by running one
 * FeatureServicesModule method with the current FeatureManager.
 */
package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import settingspresenter.SettingsPresenterSource;

/**
 * Supplies the SettingsPresenterSource from FeatureServicesModule.provideSettingsPresenterSource,
 * using the FeatureManager from featureToggleProvider. This class keeps no instance between get() calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ConfigBindingFactory implements Factory<SettingsPresenterSource> {
  private final FeatureServicesModule module;

  /**
   * Read on each get(), so the FeatureManager passed to the module is whatever this provider
   * returns at that moment.
   */
  private final Provider2<FeatureManager> featureToggleProvider;

  public ConfigBindingFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static ConfigBindingFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new ConfigBindingFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static SettingsPresenterSource provideConfig(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null SettingsPresenterSource never reaches callers.
    return Preconditions.checkNotNullFromProvides(module2.provideSettingsPresenterSource(featureToggle));
  }

  @Override
  public SettingsPresenterSource get() {
    // Delegating to the static method means both entry points apply the same null check.
    return provideConfig(module, featureToggleProvider.get());
  }
}
