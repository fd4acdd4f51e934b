/*
 * Supplies OAuthApi in the binding scope by calling NetworkModule.provideOAuthInfoApi on every
 * get(); the factory caches nothing. create() returns a factory, while the static
 * provideDataSource gives a one-off result directly.
 */
package network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.oauth2.OAuthApi;

@ScopeMetadata("ru.mw.oauth2_0.base.di.BindingScope")
@QualifierMetadata
@DaggerGenerated
public final class AuthDataApiFactory implements Factory<OAuthApi> {
  private final NetworkModule dependencyProvider;

  public AuthDataApiFactory(NetworkModule dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public OAuthApi get() {
    return provideDataSource(dependencyProvider);
  }

  public static AuthDataApiFactory create(NetworkModule dependencyProvider) {
    return new AuthDataApiFactory(dependencyProvider);
  }

  public static OAuthApi provideDataSource(NetworkModule dependencyProvider) {
    // A null from the module raises NullPointerException here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(dependencyProvider.provideOAuthInfoApi());
  }
}
