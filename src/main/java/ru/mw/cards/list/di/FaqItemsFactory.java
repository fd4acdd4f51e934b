/*
 * Dagger-style factory that returns CardModule's FAQ category list; each get call yields a new
 * empty list, since nothing is cached here or in the module.
 */
package ru.mw.cards.list.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import ru.mw.cards.faq.api.items.FaqCategory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FaqItemsFactory implements Factory<List<FaqCategory>> {
  private final CardModule module;

  public FaqItemsFactory(CardModule module) {
    this.module = module;
  }

  public static FaqItemsFactory create(CardModule module) {
    return new FaqItemsFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null instead of a list.
   */
  public static List<FaqCategory> proxyProvideFaqItems(CardModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFaqItems());
  }

  @Override
  public List<FaqCategory> get() {
    return proxyProvideFaqItems(module);
  }
}
