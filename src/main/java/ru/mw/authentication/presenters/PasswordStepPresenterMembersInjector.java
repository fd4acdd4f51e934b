/*
 * Sets the logger, credentials and API fields on a PasswordStepPresenter that already exists, and
 * provides the per-field setters that PasswordStepPresenterFactory.get() reuses. The setters
 * assign package-visible presenter fields directly. The fields must therefore stay reachable from
 * this package, and each InjectedFieldSignature value must name its field exactly.
 */
package ru.mw.authentication.presenters;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import jalremex.BasePresenterMembersInjector;

import app.auth2.Logger2;

import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;

@QualifierMetadata
@DaggerGenerated
public final class PasswordStepPresenterMembersInjector
implements MembersInjector<PasswordStepPresenter> {
    private final Provider<Logger2> routerProvider;
    private final Provider<AuthCredentials> credentialsProvider;
    private final Provider<AuthApi> authApiProvider;

    public PasswordStepPresenterMembersInjector(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider) {
        this.routerProvider = routerProvider;
        this.credentialsProvider = credentialsProvider;
        this.authApiProvider = authApiProvider;
    }

    @Override
    public void injectMembers(PasswordStepPresenter passwordStepPresenter) {
        // Same order as the factory's get(): logger, then credentials, then API. Every call takes
        // fresh values from the providers and overwrites earlier ones.
        BasePresenterMembersInjector.injectMLogger(passwordStepPresenter, this.routerProvider.get());
        PasswordStepPresenterMembersInjector.injectAuthCredentials(passwordStepPresenter, this.credentialsProvider.get());
        PasswordStepPresenterMembersInjector.injectAuthApi(passwordStepPresenter, this.authApiProvider.get());
    }

    /**
     * Exposes the new injector only as MembersInjector; the providers are not read until
     * injectMembers runs.
     */
    public static MembersInjector<PasswordStepPresenter> create(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider) {
        return new PasswordStepPresenterMembersInjector(routerProvider, credentialsProvider, authApiProvider);
    }

    /**
     * Writes mAuthApi with no check, so whatever the provider returned, null included, is stored
     * as it is.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.PasswordStepPresenter.mAuthApi")
    public static void injectAuthApi(PasswordStepPresenter passwordStepPresenter, AuthApi authApi) {
        passwordStepPresenter.mAuthApi = authApi;
    }

    /**
     * Writes mAuthCredentials the same unchecked way; the annotation value must match the field
     * name.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.PasswordStepPresenter.mAuthCredentials")
    public static void injectAuthCredentials(PasswordStepPresenter passwordStepPresenter, AuthCredentials authCredentials) {
        passwordStepPresenter.mAuthCredentials = authCredentials;
    }
}
