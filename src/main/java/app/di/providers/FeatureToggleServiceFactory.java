/*
 * Builds a SearchAction by handing a FeatureManager to FeatureModule.provideFeature. On each get
 * call it resolves featureToggleProvider, then passes the result with the module to the static
 * provideToggleService. That method rejects a null result. Nothing is cached here, so every get
 * goes back to the module.
 */
package app.di.providers;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import app.search.SearchAction;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class FeatureToggleServiceFactory implements Factory<SearchAction> {
    private final FeatureModule module;
    /**
     * Held unresolved: the FeatureManager is fetched only when get runs, not when the factory is
     * constructed.
     */
    private final Provider2<FeatureManager> featureToggleProvider;

    public FeatureToggleServiceFactory(FeatureModule module, Provider2<FeatureManager> featureToggleProvider) {
        this.module = module;
        this.featureToggleProvider = featureToggleProvider;
    }

    public static FeatureToggleServiceFactory create(FeatureModule module, Provider2<FeatureManager> featureToggleProvider) {
        return new FeatureToggleServiceFactory(module, featureToggleProvider);
    }

    public static SearchAction provideToggleService(FeatureModule instance, FeatureManager featureManager) {
        // A null from provideFeature ends in an exception at this point rather than later inside
        // the code that uses the SearchAction.
        return Preconditions.checkNotNullFromProvides(instance.provideFeature(featureManager));
    }

    @Override
    public SearchAction get() {
        return provideToggleService(module, featureToggleProvider.get());
    }
}
