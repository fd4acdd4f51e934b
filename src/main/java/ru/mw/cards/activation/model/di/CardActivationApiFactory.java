/*
 * Dagger factory that produces the ActivationApi by delegating to
 * CardActivationModule.provideActivationApi. Both get and the static proxy go through the same
 * path, and the result is checked for null before it is returned.
 */
package ru.mw.cards.activation.model.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.activation.model.api.ActivationApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class CardActivationApiFactory implements Factory<ActivationApi> {
  private final CardActivationModule module;

  public CardActivationApiFactory(CardActivationModule module) {
    this.module = module;
  }

  @Override
  public ActivationApi get() {
    return proxyProvideActivationApi(module);
  }

  public static CardActivationApiFactory create(CardActivationModule module) {
    return new CardActivationApiFactory(module);
  }

  public static ActivationApi proxyProvideActivationApi(CardActivationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivationApi());
  }
}
