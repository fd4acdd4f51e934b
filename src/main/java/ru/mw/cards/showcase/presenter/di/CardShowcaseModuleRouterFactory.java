/*
 * Supplies the ShowcaseRouter binding through CardShowcaseModule.provideRouter, which takes no
 * dependencies.
 */
package ru.mw.cards.showcase.presenter.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import router.ShowcaseRouter;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.detail.di.CardScope")
public final class CardShowcaseModuleRouterFactory implements Factory<ShowcaseRouter> {
  private final CardShowcaseModule module;

  public CardShowcaseModuleRouterFactory(CardShowcaseModule module) {
    this.module = module;
  }

  /**
   * Every call goes through the module and builds a new ShowcaseRouter. The proxy turns a null
   * result into a NullPointerException.
   */
  @Override
  public ShowcaseRouter get() {
    return proxyProvideRouter(module);
  }

  public static CardShowcaseModuleRouterFactory create(CardShowcaseModule module) {
    return new CardShowcaseModuleRouterFactory(module);
  }

  /**
   * Static, so a caller that already holds a module can get a router without creating a factory
   * instance.
   */
  public static ShowcaseRouter proxyProvideRouter(CardShowcaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouter());
  }
}
