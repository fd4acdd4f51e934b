/*
 * Supplies a RootInfoSource built by ProvidersModule2.provideRootInfoSource from a FeatureManager
 * and a RootInfoFeature. On each get call it resolves both providers, feature manager first, then
 * passes them to the static provideService. provideService rejects a null result from the module.
 * The factory holds no built instance, so repeated get calls each go through the module.
 */
package app.di.providers;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;
import rootinfo.RootInfoFeature;
import rootinfo.RootInfoSource;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class ToggledServiceFactory implements Factory<RootInfoSource> {
    private final ProvidersModule2 module;
    private final Provider2<FeatureManager> featureToggleProvider;
    /**
     * Resolved only inside get, after featureToggleProvider, because Java evaluates arguments left
     * to right.
     */
    private final Provider2<RootInfoFeature> serviceProvider;

    public ToggledServiceFactory(ProvidersModule2 module, Provider2<FeatureManager> featureToggleProvider, Provider2<RootInfoFeature> serviceProvider) {
        this.module = module;
        this.featureToggleProvider = featureToggleProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ToggledServiceFactory create(ProvidersModule2 module, Provider2<FeatureManager> featureToggleProvider, Provider2<RootInfoFeature> serviceProvider) {
        return new ToggledServiceFactory(module, featureToggleProvider, serviceProvider);
    }

    public static RootInfoSource provideService(ProvidersModule2 instance, FeatureManager featureManager, RootInfoFeature feature) {
        // The module receives the manager and the feature in this order; a null return makes
        // checkNotNullFromProvides throw here.
        return Preconditions.checkNotNullFromProvides(instance.provideRootInfoSource(featureManager, feature));
    }

    @Override
    public RootInfoSource get() {
        // Each call pulls fresh values from both providers; no result is kept between calls.
        return provideService(module, featureToggleProvider.get(), serviceProvider.get());
    }
}
