/*
 * Resolves the account-scoped LandaZaFeature by giving the module a FeatureManager and a
 * LandaZaFeatureProvider, both read from providers when get() runs. The module decides which
 * feature object to return. This factory only gathers the inputs, forwards them through
 * provideInstance and lets a null result fail with a NullPointerException.
 */
package app.cards.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import com.valrilix.featuretoggle.FeatureManager;
import app.di2.Provider2;
import ru.mw.cards.landaZa.feature.LandaZaFeature;
import ru.mw.cards.landaZa.feature.LandaZaFeatureProvider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LandaZaFeatureFactory implements Factory<LandaZaFeature> {
  private final LandaZaModule module;

  /**
   * Supplies the FeatureManager value passed as the first argument to provideLandaZaFeature.
   */
  private final Provider2<FeatureManager> featureToggleProvider;

  /**
   * Supplies the second argument to provideLandaZaFeature, read fresh from this provider each time
   * the factory's get() runs.
   */
  private final Provider2<LandaZaFeatureProvider> landaZaFeatureProvider;

  public LandaZaFeatureFactory(LandaZaModule module,
      Provider2<FeatureManager> featureToggleProvider,
      Provider2<LandaZaFeatureProvider> landaZaFeatureProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
    this.landaZaFeatureProvider = landaZaFeatureProvider;
  }

  @Override
  public LandaZaFeature get() {
    // Both providers are read on every call, so nothing from an earlier call is reused.
    return provideInstance(module, featureToggleProvider.get(), landaZaFeatureProvider.get());
  }

  public static LandaZaFeatureFactory create(LandaZaModule module,
      Provider2<FeatureManager> featureToggleProvider,
      Provider2<LandaZaFeatureProvider> landaZaFeatureProvider) {
    return new LandaZaFeatureFactory(module, featureToggleProvider, landaZaFeatureProvider);
  }

  /**
   * Argument order must match provideLandaZaFeature. The module's result goes through
   * Preconditions.f before it is returned.
   */
  public static LandaZaFeature provideInstance(LandaZaModule module,
      FeatureManager featureToggle,
      LandaZaFeatureProvider featureProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideLandaZaFeature(featureToggle, featureProvider));
  }
}
