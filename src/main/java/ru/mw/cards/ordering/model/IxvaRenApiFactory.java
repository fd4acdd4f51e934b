/*
 * Dagger factory that yields the suggest API from the card-order module. Each get calls the static
 * provideIxvaRenApi, which asks the module anew and throws NullPointerException if the module
 * returns null.
 */
package ru.mw.cards.ordering.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.ordering.suggest.api.IxvaRenApi;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class IxvaRenApiFactory implements Factory<IxvaRenApi> {
  private final CardOrderModule module;

  public IxvaRenApiFactory(CardOrderModule module) {
    this.module = module;
  }

  @Override
  public IxvaRenApi get() {
    return provideIxvaRenApi(module);
  }

  public static IxvaRenApiFactory create(CardOrderModule module) {
    return new IxvaRenApiFactory(module);
  }

  public static IxvaRenApi provideIxvaRenApi(CardOrderModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIxvaRenApi());
  }
}
