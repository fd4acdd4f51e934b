/*
 * Produces AuthApi for the injection graph. The module and an AuthenticatedApplication provider
 * are captured once; every get() fetches the application, hands it to provideApi(), and rejects a
 * null result.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.AuthApi;

public final class AuthApiModule_ProvideApiFactory implements Factory<AuthApi> {
  private final AuthApiModule module;

  private final Provider<AuthenticatedApplication> provider;

  public AuthApiModule_ProvideApiFactory(AuthApiModule module,
      Provider<AuthenticatedApplication> provider) {
    assert module != null;
    this.module = module;
    // Both asserts run only when Java assertions are enabled, so a null provider otherwise shows
    // up as a NullPointerException inside get().
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public AuthApi get() {
    return Preconditions.checkNotNull(
        module.provideApi(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthApi> create(AuthApiModule module,
      Provider<AuthenticatedApplication> provider) {
    return new AuthApiModule_ProvideApiFactory(module, provider);
  }
}
