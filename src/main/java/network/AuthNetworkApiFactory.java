/*
 * Supplies AuthApi in the binding scope by calling NetworkModule.provideAuthApi on every get();
 * the factory caches nothing. create() returns a factory, while the static provideNetworkApi gives
 * a one-off result directly.
 */
package network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.network.AuthApi;

@ScopeMetadata("ru.mw.oauth2_0.base.di.BindingScope")
@QualifierMetadata
@DaggerGenerated
public final class AuthNetworkApiFactory implements Factory<AuthApi> {
  private final NetworkModule dependencyProvider;

  public AuthNetworkApiFactory(NetworkModule dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public AuthApi get() {
    return provideNetworkApi(dependencyProvider);
  }

  public static AuthNetworkApiFactory create(NetworkModule dependencyProvider) {
    return new AuthNetworkApiFactory(dependencyProvider);
  }

  public static AuthApi provideNetworkApi(NetworkModule dependencyProvider) {
    // A null from the module raises NullPointerException here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(dependencyProvider.provideAuthApi());
  }
}
