/*
 * Injects an EmailAuthPresenter that was built elsewhere. Its two static setters are the same ones
 * EmailStepPresenterFactory.get() calls, so a change to a field write here changes both paths. The
 * logger goes through BasePresenterMembersInjector, while credentials and API are written by this
 * class. Every setter assigns a presenter field directly with no check, so the setters and the
 * presenter have to stay in one package.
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

/**
 * Sets the injected fields on an EmailAuthPresenter that already exists. It uses the same
 * providers and order as EmailStepPresenterFactory: logger, credentials, then API.
 */
@QualifierMetadata
@DaggerGenerated
public final class EmailStepPresenterMembersInjector
implements MembersInjector<EmailAuthPresenter> {
    /**
     * Yields the Logger2 that injectMembers passes to injectMLogger for mLogger.
     */
    private final Provider<Logger2> routerProvider;
    private final Provider<AuthCredentials> credentialsProvider;
    private final Provider<AuthApi> authApiProvider;

    public EmailStepPresenterMembersInjector(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider) {
        this.routerProvider = routerProvider;
        this.credentialsProvider = credentialsProvider;
        this.authApiProvider = authApiProvider;
    }

    @Override
    public void injectMembers(EmailAuthPresenter emailStepPresenter) {
        BasePresenterMembersInjector.injectMLogger(emailStepPresenter, this.routerProvider.get());
        EmailStepPresenterMembersInjector.injectAuthCredentials(emailStepPresenter, this.credentialsProvider.get());
        EmailStepPresenterMembersInjector.injectAuthApi(emailStepPresenter, this.authApiProvider.get());
    }

    /**
     * Returned only as the MembersInjector interface, so callers see just injectMembers; no
     * provider is read at this point.
     */
    public static MembersInjector<EmailAuthPresenter> create(Provider<Logger2> routerProvider, Provider<AuthCredentials> credentialsProvider, Provider<AuthApi> authApiProvider) {
        return new EmailStepPresenterMembersInjector(routerProvider, credentialsProvider, authApiProvider);
    }

    /**
     * Writes the field directly, so EmailAuthPresenter.mAuthApi must stay reachable from this
     * package. The annotation value must name that field exactly.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.EmailAuthPresenter.mAuthApi")
    public static void injectAuthApi(EmailAuthPresenter emailStepPresenter, AuthApi authApi) {
        emailStepPresenter.mAuthApi = authApi;
    }

    /**
     * Counterpart of injectAuthApi for mAuthCredentials, with the same package visibility and
     * exact-name rule for the annotation value.
     */
    @InjectedFieldSignature(value="ru.mw.authentication.presenters.EmailAuthPresenter.mAuthCredentials")
    public static void injectAuthCredentials(EmailAuthPresenter emailStepPresenter, AuthCredentials authCredentials) {
        emailStepPresenter.mAuthCredentials = authCredentials;
    }
}
