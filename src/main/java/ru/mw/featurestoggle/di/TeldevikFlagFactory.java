/*
 * Supplies the AltTeldevik that FeatureServicesModule.provideTeldevikFlag builds from the current
 * FeatureManager.
 */
package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import ru.mw.utils.teldevik.flag.AltTeldevik;

/**
 * The scope metadata names no scope, unlike the Singleton-marked factories in this package, so
 * nothing here marks the result for sharing.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class TeldevikFlagFactory implements Factory<AltTeldevik> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public TeldevikFlagFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static TeldevikFlagFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new TeldevikFlagFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static AltTeldevik provideTeldevikFlag(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    // A null from provideTeldevikFlag becomes a NullPointerException here rather than reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module2.provideTeldevikFlag(featureToggle));
  }

  @Override
  public AltTeldevik get() {
    // The FeatureManager is read from the provider on each call, so each result reflects whatever
    // that provider returns at the time.
    return provideTeldevikFlag(module, featureToggleProvider.get());
  }
}
