/*
 * Dagger factory that builds AuthCredentials from two string providers. Each get() call asks both
 * providers afresh, username first and then password, and passes the results to newInstance, which
 * constructs a new object. create is the static way to build the factory itself.
 */
package ru.mw.authentication.objects;

import app.di2.Provider2;

import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class AuthCredentialsFactory implements dagger.internal.Factory<AuthCredentials> {
  private final Provider2<String> usernameProvider;

  private final Provider2<String> passwordProvider;

  public AuthCredentialsFactory(Provider2<String> usernameProvider, Provider2<String> passwordProvider) {
    this.usernameProvider = usernameProvider;
    this.passwordProvider = passwordProvider;
  }

  @Override
  public AuthCredentials get() {
    return newInstance(usernameProvider.get(), passwordProvider.get());
  }

  public static AuthCredentialsFactory create(Provider2<String> usernameProvider, Provider2<String> passwordProvider) {
    return new AuthCredentialsFactory(usernameProvider, passwordProvider);
  }

  public static AuthCredentials newInstance(String username, String password) {
    return new AuthCredentials(username, password);
  }
}
