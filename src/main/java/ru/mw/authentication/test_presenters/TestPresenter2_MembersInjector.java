/*
 * Dagger members injector that assigns a TestPresenter2's mAuthCredentials2 field from a
 * credentials provider. It has the same shape as the TestPresenter1 injector, but targets a
 * different field.
 */
package ru.mw.authentication.test_presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthCredentials;

public final class TestPresenter2_MembersInjector
        implements MembersInjector<TestPresenter2> {

    private final Provider<AuthCredentials> authCredentialsProvider;

    public TestPresenter2_MembersInjector(Provider<AuthCredentials> authCredentialsProvider) {
        // The null check only applies when assertions are enabled; a null provider would otherwise
        // fail on the first injection.
        assert authCredentialsProvider != null;
        this.authCredentialsProvider = authCredentialsProvider;
    }

    public static MembersInjector<TestPresenter2> create(
            Provider<AuthCredentials> authCredentialsProvider) {
        return new TestPresenter2_MembersInjector(authCredentialsProvider);
    }

    @Override
    public void injectMembers(TestPresenter2 instance) {
        // Rejects a null target with an explicit NullPointerException before touching any field.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A fresh provider call happens on each injection, so whether the credentials object is
        // shared depends on its binding.
        instance.mAuthCredentials2 = authCredentialsProvider.get();
    }
}
