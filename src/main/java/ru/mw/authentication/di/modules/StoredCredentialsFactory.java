/*
 * Gives Dagger a SessionTimer by passing AuthObjectsModule to a static method, which calls
 * provideSessionTimer and rejects a null result. get() adds no dependencies of its own.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.objects.SessionTimer;

/**
 * Despite its name, this factory supplies a SessionTimer from AuthObjectsModule. Its scope
 * annotation names AuthCredentialsScope, not a storage scope.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AuthCredentialsScope")
public final class StoredCredentialsFactory implements Factory<SessionTimer> {
    /**
     * The module instance whose provideSessionTimer supplies every timer this factory returns.
     */
    private final AuthObjectsModule component;
    public StoredCredentialsFactory(AuthObjectsModule component) {
        this.component = component;
    }

    @Override
    public SessionTimer get() {
        return provideStoredCredentials(component);
    }

    public static StoredCredentialsFactory create(AuthObjectsModule component) {
        return new StoredCredentialsFactory(component);
    }

    public static SessionTimer provideStoredCredentials(AuthObjectsModule component) {
        // Nothing here stores the timer, so every call to get() or this method calls
        // provideSessionTimer again.
        return Preconditions.checkNotNullFromProvides(component.provideSessionTimer());
    }
}
