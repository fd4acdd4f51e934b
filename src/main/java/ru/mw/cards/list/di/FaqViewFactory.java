/*
 * Dagger-style factory that hands out a FaqCardHolder from CardModule; each get call builds a new
 * holder with card id 0.
 */
package ru.mw.cards.list.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.faq.view.FaqCardHolder;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FaqViewFactory implements Factory<FaqCardHolder> {
  private final CardModule module;

  public FaqViewFactory(CardModule module) {
    this.module = module;
  }

  public static FaqViewFactory create(CardModule module) {
    return new FaqViewFactory(module);
  }

  /**
   * Rejects a null result from the module with NullPointerException.
   */
  public static FaqCardHolder proxyProvideFaqView(CardModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFaqView());
  }

  @Override
  public FaqCardHolder get() {
    return proxyProvideFaqView(module);
  }
}
