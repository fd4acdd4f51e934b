/*
 * Produces PasswordStepPresenter objects for the graph under the ActivityScope metadata. get()
 * constructs one with newPresenter(), sets the logger through BasePresenterMembersInjector, and
 * sets the credentials and API through PasswordStepPresenterMembersInjector's static setters. One
 * value is drawn from each provider per get(), mirroring the email step factory field for field.
 */
package ru.mw.authentication.presenters;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import jalremex.BasePresenterMembersInjector;

import app.auth2.Logger2;

import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata(value="ru.mw.authentication.di.scopes.ActivityScope")
public final class PasswordStepPresenterFactory
implements Factory<PasswordStepPresenter> {
    /**
     * Gives the Logger2 that get() stores in the presenter's mLogger.
     */
    private final Provider<Logger2> routerProvider;
    private final Provider<AuthCredentials> credentialsProvider;
    private final Provider<AuthApi> authApiProvider;

    public PasswordStepPresenterFactory(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider) {
        this.routerProvider = routerProvider;
        this.credentialsProvider = credentialsProvider;
        this.authApiProvider = authApiProvider;
    }

    @Override
    public PasswordStepPresenter get() {
        // The constructor runs before any field is set, so it cannot rely on the logger,
        // credentials or API.
        PasswordStepPresenter passwordStepPresenter = PasswordStepPresenterFactory.newPresenter();
        BasePresenterMembersInjector.injectMLogger(passwordStepPresenter, this.routerProvider.get());
        PasswordStepPresenterMembersInjector.injectAuthCredentials(passwordStepPresenter, this.credentialsProvider.get());
        PasswordStepPresenterMembersInjector.injectAuthApi(passwordStepPresenter, this.authApiProvider.get());
        return passwordStepPresenter;
    }

    /**
     * Only stores the providers; none is queried before get().
     */
    public static PasswordStepPresenterFactory create(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider) {
        return new PasswordStepPresenterFactory(routerProvider, credentialsProvider, authApiProvider);
    }

    /**
     * Gives a presenter whose injected fields are still unset.
     */
    public static PasswordStepPresenter newPresenter() {
        return new PasswordStepPresenter();
    }
}
