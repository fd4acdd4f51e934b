/*
 * Dagger members injector that assigns a TestPresenter1's mAuthCredentials1 field from a
 * credentials provider. It is created through the static create method or the constructor.
 */
package ru.mw.authentication.test_presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthCredentials;

public final class TestPresenter1_MembersInjector
        implements MembersInjector<TestPresenter1> {

    private final Provider<AuthCredentials> authCredentialsProvider;

    public TestPresenter1_MembersInjector(Provider<AuthCredentials> authCredentialsProvider) {
        // This check runs only with assertions enabled; otherwise a null provider surfaces as a
        // failure during injection.
        assert authCredentialsProvider != null;
        this.authCredentialsProvider = authCredentialsProvider;
    }

    public static MembersInjector<TestPresenter1> create(
            Provider<AuthCredentials> authCredentialsProvider) {
        return new TestPresenter1_MembersInjector(authCredentialsProvider);
    }

    @Override
    public void injectMembers(TestPresenter1 instance) {
        // Passing a null presenter fails fast with a descriptive NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is consulted on each injection, so any sharing of the credentials object
        // depends on its binding.
        instance.mAuthCredentials1 = authCredentialsProvider.get();
    }
}
