/*
 * Supplies AuthSession objects to the graph by calling AuthModule.provideAccountObject, which
 * builds a new AuthSession on every call. The AccountScope annotation is only recorded as
 * metadata. get() itself never caches, so one session per account scope depends on the component
 * keeping this factory's first result.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
public final class AccountObjectFactory
implements Factory<AuthSession> {
    private final AuthModule module;

    public AccountObjectFactory(AuthModule module) {
        this.module =  module;
    }

    public static AccountObjectFactory create(AuthModule module) {
        return new AccountObjectFactory(module);
    }

    public static AuthSession provideAccountObject(AuthModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAccountObject());
    }

    @Override
    public AuthSession get() {
        return provideAccountObject(module);
    }
}
