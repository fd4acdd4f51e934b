/*
 * Supplies the AccountProvider binding. get() first resolves an AuthSession from the injected
 * provider, then passes it to AuthModule.provideAccountRepository, which wraps it in an
 * AccountInfoProvider. The static provideAccountRepository lets a caller that already holds a
 * session skip the Provider. checkNotNullFromProvides turns a null module result into an exception
 * instead of handing null on.
 */
package ru.mw.authentication.di.modules;

import app.auth2.AccountProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
public final class AccountRepositoryFactory
implements Factory<AccountProvider> {
    private final AuthModule module;
    private final Provider<AuthSession> accountProvider;

    public AccountRepositoryFactory(AuthModule module, Provider<AuthSession> accountProvider) {
        this.module =  module;
        this.accountProvider =  accountProvider;
    }

    public static AccountRepositoryFactory create(AuthModule module, Provider<AuthSession> accountProvider) {
        return new AccountRepositoryFactory(module, accountProvider);
    }

    public static AccountProvider provideAccountRepository(AuthModule module, AuthSession accountProvider) {
        return Preconditions.checkNotNullFromProvides(module.provideAccountRepository(accountProvider));
    }

    @Override
    public AccountProvider get() {
        // The session is pulled on every get(). Whether it is the same AuthSession each time
        // depends on how the component scopes that provider, not on this class.
        return provideAccountRepository(module, accountProvider.get());
    }
}
