/*
 * Produces a ValvaTroProvider for the account scope from a FeatureManager, the same input type
 * that AccountFeatureSourceFactory and RatingRepositoryFactory also take. get() resolves the
 * FeatureManager at call time and routes it through the static provide method, which applies the
 * module call and a non-null check.
 */
package app.di.providers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.valrilix.featuretoggle.FeatureManager;
import fortune.ValvaTroProvider;
import app.di2.Provider2;

/**
 * Binds ValvaTroProvider via ValvaTroModule.provideValvaTroFeature, whose only input
 * is a FeatureManager. This class keeps no instance.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class ValvaTroProviderFactory implements Factory<ValvaTroProvider> {
   private final ValvaTroModule module;
   /**
    * Resolved on each get() call; the factory itself never stores a FeatureManager.
    */
   private final Provider2<FeatureManager> featureToggleProvider;

   public ValvaTroProviderFactory(
           ValvaTroModule module,
           Provider2<FeatureManager> featureToggleProvider) {
      this.module = module;
      this.featureToggleProvider = featureToggleProvider;
   }

   @Override
   public ValvaTroProvider get() {
      return provideValvaTroProvider(module, featureToggleProvider.get());
   }

   public static ValvaTroProviderFactory create(
           ValvaTroModule module,
           Provider2<FeatureManager> featureToggleProvider) {
      return new ValvaTroProviderFactory(module, featureToggleProvider);
   }

   public static ValvaTroProvider provideValvaTroProvider(
           ValvaTroModule module,
           FeatureManager featureToggle) {
      // A null from the module surfaces as a NullPointerException here instead of reaching
      // consumers.
      return Preconditions.checkNotNullFromProvides(module.provideValvaTroFeature(featureToggle));
   }
}
