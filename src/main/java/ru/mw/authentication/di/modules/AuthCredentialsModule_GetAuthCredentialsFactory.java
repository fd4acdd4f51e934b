/*
 * Feeds AuthCredentials into the graph: the module is stored once at construction, and every get()
 * calls provideCredentials() and turns a null result into a NullPointerException.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mw.authentication.objects.AuthCredentials;

public final class AuthCredentialsModule_GetAuthCredentialsFactory
    implements Factory<AuthCredentials> {
  private final AuthCredentialsModule module;

  public AuthCredentialsModule_GetAuthCredentialsFactory(AuthCredentialsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthCredentials get() {
    return Preconditions.checkNotNull(
        module.provideCredentials(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor, so the same module assert applies.
   */
  public static Factory<AuthCredentials> create(AuthCredentialsModule module) {
    return new AuthCredentialsModule_GetAuthCredentialsFactory(module);
  }
}
