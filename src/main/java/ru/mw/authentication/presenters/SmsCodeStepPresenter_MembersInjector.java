/*
 * Dagger members injector that sets a SmsCodeStepPresenter's credentials, auth API and Android
 * Resources fields from three providers. The providers are checked only by assert at construction,
 * and they are queried again on every injectMembers call.
 */
package ru.mw.authentication.presenters;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthCredentials;

public final class SmsCodeStepPresenter_MembersInjector implements MembersInjector<SmsCodeStepPresenter> {
    private final Provider<AuthCredentials> authCredentialsProvider;

    private final Provider<AuthApi> authApiProvider;

    private final Provider<Resources> resourcesProvider;

    public SmsCodeStepPresenter_MembersInjector(
            Provider<AuthCredentials> authCredentialsProvider,
            Provider<AuthApi> authApiProvider,
            Provider<Resources> resourcesProvider) {
        // Assert checks run only when assertions are enabled at runtime. Without them, a null
        // provider is stored and fails later, inside injectMembers.
        assert authCredentialsProvider != null;
        this.authCredentialsProvider = authCredentialsProvider;
        assert authApiProvider != null;
        this.authApiProvider = authApiProvider;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
    }

    public static MembersInjector<SmsCodeStepPresenter> create(
            Provider<AuthCredentials> authCredentialsProvider,
            Provider<AuthApi> authApiProvider,
            Provider<Resources> resourcesProvider) {
        return new SmsCodeStepPresenter_MembersInjector(
                authCredentialsProvider, authApiProvider, resourcesProvider);
    }

    @Override
    public void injectMembers(SmsCodeStepPresenter instance) {
        // An explicit null check gives a clear message instead of a bare failure on the first
        // field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks every provider afresh. Whether instances are shared between presenters
        // depends on how each provider is bound.
        instance.mAuthCredentials = authCredentialsProvider.get();
        instance.mAuthApi = authApiProvider.get();
        instance.mResources = resourcesProvider.get();
    }
}
