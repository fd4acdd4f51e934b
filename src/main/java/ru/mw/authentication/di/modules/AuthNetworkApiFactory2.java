/*
 * Dagger factory for AuthApi that calls NetworkModule2's provideAuthNetworkApi, which wraps the
 * application in a RetryingAuthService, so each get() yields a new retrying wrapper.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.network.AuthApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AuthNetworkApiFactory2 implements Factory<AuthApi> {
    private final NetworkModule2 module;

    private final Provider2<AuthenticatedApplication> applicationProvider;

  public AuthNetworkApiFactory2(
      NetworkModule2 module, Provider2<AuthenticatedApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AuthApi get() {
    // The application comes from its provider on every call.
    return provideAuthNetworkApi(module, applicationProvider.get());
  }

  public static AuthNetworkApiFactory2 create(
      NetworkModule2 module, Provider2<AuthenticatedApplication> applicationProvider) {
    return new AuthNetworkApiFactory2(module, applicationProvider);
  }

  public static AuthApi provideAuthNetworkApi(NetworkModule2 module, AuthenticatedApplication application) {
    // provideAuthNetworkApi is package-private in NetworkModule2, so this factory has to stay in
    // the same package; a null result is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideAuthNetworkApi(application));
  }
}
