/*
 * Supplies XmlApi by calling NetworkServiceModule.provideAuthService, which creates a new
 * NetworkClientFactory and builds the XmlApi from its mobile XML service. The binding is unscoped,
 * so every get() repeats that whole construction. Callers that need one shared instance must keep
 * it themselves.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.network.XmlApi;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class AuthServiceFactory implements Factory<XmlApi> {

    private final NetworkServiceModule module;

    public AuthServiceFactory(NetworkServiceModule module) {
        this.module = module;
    }

    @Override
    public XmlApi get() {
        return provideAuthService(module);
    }

    public static AuthServiceFactory create(NetworkServiceModule module) {
        return new AuthServiceFactory(module);
    }

    public static XmlApi provideAuthService(NetworkServiceModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAuthService());
    }
}
