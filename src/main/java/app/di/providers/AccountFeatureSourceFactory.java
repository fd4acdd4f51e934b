/*
 * Supplies a StoriesFeature for the account scope by asking the StoriesModule to build one from a
 * FeatureManager. get() pulls the FeatureManager from its provider and hands it to the static
 * provide method, which calls the module and rejects a null result. No result is kept in this
 * class, so any caching for the scope named in ScopeMetadata has to come from outside it.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.valrilix.featuretoggle.FeatureManager;
import stories.feature.StoriesFeature;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class AccountFeatureSourceFactory implements Factory<StoriesFeature> {
   private final StoriesModule module;
   private final Provider2<FeatureManager> featureToggleProvider;

   public AccountFeatureSourceFactory(
           StoriesModule module,
           Provider2<FeatureManager> featureToggleProvider) {
      this.module = module;
      this.featureToggleProvider = featureToggleProvider;
   }

   @Override
   public StoriesFeature get() {
      // The FeatureManager is fetched from the provider on each call, so whether callers share one
      // instance is decided by that provider, not here.
      return provideAccountFeatureSource(module, featureToggleProvider.get());
   }

   public static AccountFeatureSourceFactory create(
           StoriesModule module,
           Provider2<FeatureManager> featureToggleProvider) {
      return new AccountFeatureSourceFactory(module, featureToggleProvider);
   }

   public static StoriesFeature provideAccountFeatureSource(
           StoriesModule module,
           FeatureManager featureToggle) {
      return Preconditions.checkNotNullFromProvides(module.provideStoriesFeature(featureToggle));
   }
}
