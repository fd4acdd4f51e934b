/*
 * Dagger factory for DowngradeStatusFeature that combines a FeatureManager with a
 * DowngradeStatusFeatureToggle through DowngradeStatusModule.provideDowngradeStatusFeature. get()
 * resolves both providers and defers to the static provideFeature, which throws
 * NullPointerException on a null module result. The DowngradeStatusFeature it yields is one of the
 * inputs IdentificationModelFactory2 passes on to build the repository.
 */
package ru.mw.identification.downgradestatus.di;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeature;
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeatureToggle;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class DowngradeStatusFeatureFactory implements Factory<DowngradeStatusFeature> {
    private final DowngradeStatusModule module;
    private final Provider2<FeatureManager> featureToggleProvider;
    /**
     * Supplies the DowngradeStatusFeatureToggle, the type that DowngradeStatusInteractorFactory
     * builds from a repository and a ClaimTitled.
     */
    private final Provider2<DowngradeStatusFeatureToggle> featureDependencyProvider;

    public DowngradeStatusFeatureFactory(DowngradeStatusModule module, Provider2<FeatureManager> featureToggleProvider, Provider2<DowngradeStatusFeatureToggle> featureDependencyProvider) {
        this.module = module;
        this.featureToggleProvider = featureToggleProvider;
        this.featureDependencyProvider = featureDependencyProvider;
    }

    public static DowngradeStatusFeatureFactory create(DowngradeStatusModule module, Provider2<FeatureManager> featureToggleProvider, Provider2<DowngradeStatusFeatureToggle> featureDependencyProvider) {
        return new DowngradeStatusFeatureFactory(module, featureToggleProvider, featureDependencyProvider);
    }

    public static DowngradeStatusFeature provideFeature(DowngradeStatusModule module, FeatureManager featureToggle, DowngradeStatusFeatureToggle featureFacade) {
        return Preconditions.checkNotNullFromProvides(module.provideDowngradeStatusFeature(featureToggle, featureFacade));
    }

    @Override
    public DowngradeStatusFeature get() {
        // Both values are fetched again on each call; the feature is not cached here.
        return provideFeature(module, featureToggleProvider.get(), featureDependencyProvider.get());
    }
}
