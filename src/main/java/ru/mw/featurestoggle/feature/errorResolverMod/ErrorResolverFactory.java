/*
 * Supplies an ErrorResolverMod to Dagger by passing a FeatureManager to
 * ErrorResolverProvider.provideErrorResolver. get() fetches the FeatureManager anew on each call
 * and caches nothing, so every call reaches the module method.
 */
package ru.mw.featurestoggle.feature.errorResolverMod;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class ErrorResolverFactory implements Factory<ErrorResolverMod> {
    private final ErrorResolverProvider component;

    private final Provider2<FeatureManager> featureToggleProvider;

    public ErrorResolverFactory(ErrorResolverProvider component, Provider2<FeatureManager> featureToggleProvider) {
        this.component = component;
        this.featureToggleProvider = featureToggleProvider;
    }

    public static ErrorResolverFactory create(ErrorResolverProvider component, Provider2<FeatureManager> featureToggleProvider) {
        return new ErrorResolverFactory(component, featureToggleProvider);
    }

    public static ErrorResolverMod provideErrorResolver(ErrorResolverProvider component, FeatureManager featureToggle) {
        // A null result from the module method becomes a NullPointerException here instead of
        // reaching the caller.
        return Preconditions.checkNotNullFromProvides(component.provideErrorResolver(featureToggle));
    }

    @Override
    public ErrorResolverMod get() {
        return provideErrorResolver(component, featureToggleProvider.get());
    }
}
