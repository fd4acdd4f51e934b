package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import master.promo.PromoDecorator;

/**
 * Supplies the PromoDecorator from FeatureServicesModule.providePromoDecorator. Its one input is
 * the FeatureManager from featureToggleProvider, and this class keeps no instance between get() calls.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class AnalyticsBindingFactory implements Factory<PromoDecorator> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public AnalyticsBindingFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static AnalyticsBindingFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new AnalyticsBindingFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static PromoDecorator provideAnalytics(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    return Preconditions.checkNotNullFromProvides(module2.providePromoDecorator(featureToggle));
  }

  @Override
  public PromoDecorator get() {
    return provideAnalytics(module, featureToggleProvider.get());
  }
}
