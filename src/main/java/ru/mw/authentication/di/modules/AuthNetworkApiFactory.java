/*
 * Supplies the SettingsRepository binding by resolving an EmailStorage and passing it to
 * AuthModule.provideAuthNetworkApi. Each get() pulls the EmailStorage from its provider before
 * calling the module, so that dependency is built or reused first. UserRepositoryFactory builds an
 * EmailStorage from the same module. A null from the module throws in checkNotNullFromProvides.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import profile.model.EmailStorage;

import ru.mw.authentication.network.SettingsRepository;

@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
public final class AuthNetworkApiFactory
implements Factory<SettingsRepository> {
    private final AuthModule module;
    private final Provider<EmailStorage> userProvider;

    public AuthNetworkApiFactory(AuthModule module, Provider<EmailStorage> userProvider) {
        this.module =  module;
        this.userProvider =  userProvider;
    }

    public static AuthNetworkApiFactory create(AuthModule module, Provider<EmailStorage> userProvider) {
        return new AuthNetworkApiFactory(module, userProvider);
    }

    public static SettingsRepository provideAuthNetworkApi(AuthModule module, EmailStorage userProvider) {
        return Preconditions.checkNotNullFromProvides(module.provideAuthNetworkApi(userProvider));
    }

    @Override
    public SettingsRepository get() {
        return provideAuthNetworkApi(module, userProvider.get());
    }
}
