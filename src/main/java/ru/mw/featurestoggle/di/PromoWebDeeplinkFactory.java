package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import ru.mw.deeplinkhandler.handlers.promowebdeeplink.PromoUrlResolver;

/**
 * Supplies the PromoUrlResolver from FeatureServicesModule.providePromoWebDeeplinkFeature. Its one
 * input is the FeatureManager from featureToggleProvider. This class keeps no instance, so every get() call
 * reaches the module again.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class PromoWebDeeplinkFactory implements Factory<PromoUrlResolver> {
  private final FeatureServicesModule module;

  private final Provider2<FeatureManager> featureToggleProvider;

  public PromoWebDeeplinkFactory(FeatureServicesModule module,
      Provider2<FeatureManager> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  public static PromoWebDeeplinkFactory create(FeatureServicesModule module2,
      Provider2<FeatureManager> featureToggleProvider2) {
    return new PromoWebDeeplinkFactory(module2, featureToggleProvider2);
  }

  /**
   * Static form for callers that already hold the module and a FeatureManager.
   */
  public static PromoUrlResolver providePromoWebDeeplink(FeatureServicesModule module2,
      FeatureManager featureToggle) {
    return Preconditions.checkNotNullFromProvides(module2.providePromoWebDeeplinkFeature(featureToggle));
  }

  @Override
  public PromoUrlResolver get() {
    return providePromoWebDeeplink(module, featureToggleProvider.get());
  }
}
