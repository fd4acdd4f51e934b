/*
 * Dagger members injector that sets a PhoneStepActivity's mAuthCredentials field from the provider
 * given at construction; create is a static factory for it.
 */
package ru.mw.authentication;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthCredentials;

public final class PhoneStepActivity_MembersInjector implements MembersInjector<PhoneStepActivity> {
  private final Provider<AuthCredentials> authCredentialsProvider;

  public PhoneStepActivity_MembersInjector(Provider<AuthCredentials> authCredentialsProvider) {
    // This check runs only when assertions are enabled.
    assert authCredentialsProvider != null;
    this.authCredentialsProvider = authCredentialsProvider;
  }

  public static MembersInjector<PhoneStepActivity> create(Provider<AuthCredentials> authCredentialsProvider) {
    return new PhoneStepActivity_MembersInjector(authCredentialsProvider);
  }

  @Override
  public void injectMembers(PhoneStepActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get is called on every injection, so whether instances are shared depends on the provider's
    // scope.
    instance.mAuthCredentials = authCredentialsProvider.get();
  }
}
