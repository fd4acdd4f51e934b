/*
 * Supplies the app.auth2.ContextProvider binding by passing the AuthenticatedApplication to
 * AuthAppModule.provideProfileAdapter, which wraps it in an auth.provider.ContextProvider. The
 * Singleton metadata means one wrapper per component when the component caches this factory. get()
 * alone builds a new one per call.
 */
package ru.mw.authentication.di.modules;

import app.auth2.ContextProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;

@DaggerGenerated
@ScopeMetadata(value = "javax.inject.Singleton")
@QualifierMetadata
public final class ProfileAdapterFactory
implements Factory<ContextProvider> {
    private final AuthAppModule module;
    private final Provider<AuthenticatedApplication> applicationProvider;

    public ProfileAdapterFactory(AuthAppModule module, Provider<AuthenticatedApplication> applicationProvider) {
        this.module =  module;
        this.applicationProvider =  applicationProvider;
    }

    public static ProfileAdapterFactory create(AuthAppModule module, Provider<AuthenticatedApplication> applicationProvider) {

        return new ProfileAdapterFactory(module, applicationProvider);
    }

    public static ContextProvider provideProfileAdapter(AuthAppModule instance, AuthenticatedApplication applicationProvider) {
        // Consumers only see the app.auth2 type, never the auth.provider class. A null from the
        // module throws here instead of reaching them.
        return Preconditions.checkNotNullFromProvides(instance.provideProfileAdapter(applicationProvider));
    }

    @Override
    public ContextProvider get() {
        return provideProfileAdapter(module, applicationProvider.get());
    }
}
