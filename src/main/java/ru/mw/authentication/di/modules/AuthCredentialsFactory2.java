/*
 * Supplies AuthCredentials from AuthCredentialsModule.provideCredentials with no other
 * dependencies, so get() just passes the module to the static provide method. The binding is
 * marked with AuthCredentialsScope.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.objects.AuthCredentials;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AuthCredentialsScope")
public final class AuthCredentialsFactory2 implements Factory<AuthCredentials> {
    private final AuthCredentialsModule component;

    public AuthCredentialsFactory2(AuthCredentialsModule component) {
        this.component = component;
    }

    @Override
    public AuthCredentials get() {
        return provideAuthCredentials(component);
    }

    public static AuthCredentialsFactory2 create(AuthCredentialsModule component) {
        return new AuthCredentialsFactory2(component);
    }

    public static AuthCredentials provideAuthCredentials(AuthCredentialsModule component) {
        // A null from the module becomes a NullPointerException here instead of reaching the
        // caller, and each call asks the module again.
        return Preconditions.checkNotNullFromProvides(component.provideCredentials());
    }
}
