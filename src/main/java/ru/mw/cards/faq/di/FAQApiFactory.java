/*
 * Dagger factory that yields the FaqService by calling FAQModule.provideApi and rejecting a null
 * result.
 */
package ru.mw.cards.faq.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import api.FaqService;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.faq.di.FAQScope")
public final class FAQApiFactory implements Factory<FaqService> {
  private final FAQModule module;

  public FAQApiFactory(FAQModule module) {
    this.module = module;
  }

  public static FAQApiFactory create(FAQModule module) {
    return new FAQApiFactory(module);
  }

  /**
   * Static path that takes the module directly; checkNotNullFromProvides throws if provideApi
   * returns null.
   */
  public static FaqService proxyProvideApi(FAQModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideApi());
  }

  @Override
  public FaqService get() {
    // Calls the module on every get, with no caching of its own.
    return proxyProvideApi(module);
  }
}
