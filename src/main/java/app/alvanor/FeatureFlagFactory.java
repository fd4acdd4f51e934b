/*
 * Turns the FeatureManager from its provider into a PelneLinFeature through the module's
 * providePelneLinFeature, fetching the FeatureManager anew on each get.
 */
package app.alvanor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import com.valrilix.featuretoggle.FeatureManager;
import ru.mw.pelnelin.featureflag.PelneLinFeature;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FeatureFlagFactory implements Factory<PelneLinFeature> {
  private final ReplenishmentModule module;

  private final Provider2<FeatureManager> toggleClientProvider;

  public FeatureFlagFactory(ReplenishmentModule module,
      Provider2<FeatureManager> toggleClientProvider) {
    this.module = module;
    this.toggleClientProvider = toggleClientProvider;
  }

  public static FeatureFlagFactory create(ReplenishmentModule module,
      Provider2<FeatureManager> toggleClientProvider) {
    return new FeatureFlagFactory(module, toggleClientProvider);
  }

  /**
   * A null return from providePelneLinFeature throws NullPointerException.
   */
  public static PelneLinFeature provideFeatureFlag(ReplenishmentModule module,
      FeatureManager toggleClient) {
    // This method adds nothing beyond the null check, so the flag's behaviour is whatever
    // providePelneLinFeature builds from the FeatureManager.
    return Preconditions.checkNotNullFromProvides(module.providePelneLinFeature(toggleClient));
  }

  @Override
  public PelneLinFeature get() {
    // get and the static provideFeatureFlag share one path, so calling the static form with a
    // chosen FeatureManager runs the same module call and the same null check.
    return provideFeatureFlag(module, toggleClientProvider.get());
  }
}
