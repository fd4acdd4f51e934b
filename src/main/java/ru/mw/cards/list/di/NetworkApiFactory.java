/*
 * Dagger-style factory that creates the CardsApi client through NetworkModule.provideApi. The
 * scope metadata names the account scope, but the factory itself keeps no instance, so each get
 * call builds a new client.
 */
package ru.mw.cards.list.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.list.api.CardsApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.AccountScope"
)
public final class NetworkApiFactory implements Factory<CardsApi> {
  private final NetworkModule module;

  public NetworkApiFactory(NetworkModule module) {
    this.module = module;
  }

  public static NetworkApiFactory create(NetworkModule module) {
    return new NetworkApiFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static CardsApi proxyProvideApi(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApi());
  }

  @Override
  public CardsApi get() {
    return proxyProvideApi(module);
  }
}
