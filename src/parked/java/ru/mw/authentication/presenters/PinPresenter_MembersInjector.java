/*
 * Dagger members injector that fills a PinPresenter's credentials, auth API and application fields
 * from three providers. All three providers are asserted non-null before any field is stored.
 */
package ru.mw.authentication.presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;

public final class PinPresenter_MembersInjector implements MembersInjector<PinPresenter> {

    private final Provider<AuthCredentials> authCredentialsProvider;

    private final Provider<AuthApi> authApiProvider;

    private final Provider<AuthenticatedApplication> applicationProvider;

    public PinPresenter_MembersInjector(
            Provider<AuthCredentials> authCredentialsProvider,
            Provider<AuthApi> authApiProvider,
            Provider<AuthenticatedApplication> applicationProvider) {
        // Asserts take effect only when assertions are enabled at runtime. Otherwise, a null
        // provider is stored and throws only when injectMembers calls it.
        assert authCredentialsProvider != null;
        assert authApiProvider != null;
        assert applicationProvider != null;
        this.authCredentialsProvider = authCredentialsProvider;
        this.authApiProvider = authApiProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MembersInjector<PinPresenter> create(
            Provider<AuthCredentials> authCredentialsProvider,
            Provider<AuthApi> authApiProvider,
            Provider<AuthenticatedApplication> applicationProvider) {
        return new PinPresenter_MembersInjector(
                authCredentialsProvider, authApiProvider, applicationProvider);
    }

    @Override
    public void injectMembers(PinPresenter instance) {
        // A null presenter is rejected up front, so none of the three providers is called for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are assigned in order, so if a later provider throws, the earlier fields are
        // already set on the instance.
        instance.mAuthCredentials = authCredentialsProvider.get();
        instance.mAuthApi = authApiProvider.get();
        instance.mAuthenticatedApplication = applicationProvider.get();
    }
}
