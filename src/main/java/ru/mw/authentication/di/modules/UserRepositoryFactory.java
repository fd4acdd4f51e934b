/*
 * Supplies EmailStorage under AccountScope by passing the AuthenticatedApplication to
 * AuthModule.provideUserRepository, which builds UserAccountPreferences from it.
 * AuthNetworkApiFactory takes an EmailStorage provider to build SettingsRepository, so this
 * binding comes first in that chain.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import profile.model.EmailStorage;

import ru.mw.authentication.AuthenticatedApplication;

@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
public final class UserRepositoryFactory
implements Factory<EmailStorage> {
    private final AuthModule module;
    private final Provider<AuthenticatedApplication> applicationProvider;

    public UserRepositoryFactory(AuthModule module, Provider<AuthenticatedApplication> applicationProvider) {
        this.module =  module;
        this.applicationProvider =  applicationProvider;
    }

    public static UserRepositoryFactory create(AuthModule module, Provider<AuthenticatedApplication> applicationProvider) {
        return new UserRepositoryFactory(module, applicationProvider);
    }

    public static EmailStorage provideUserRepository(AuthModule module, AuthenticatedApplication applicationProvider) {
        return Preconditions.checkNotNullFromProvides(module.provideUserRepository(applicationProvider));
    }

    @Override
    public EmailStorage get() {
        // The application is resolved and a new UserAccountPreferences is built on every call.
        // Within one account scope, consumers see only the component's cached first result.
        return provideUserRepository(module, applicationProvider.get());
    }
}
