/*
 * Dagger factory that yields the FAQ analytics object by calling FAQModule.provideAnalytics and
 * rejecting a null result.
 */
package ru.mw.cards.faq.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.faq.di.FAQScope")
public final class FAQAnalyticFactory implements Factory<FAQAnalytic> {
  private final FAQModule module;

  public FAQAnalyticFactory(FAQModule module) {
    this.module = module;
  }

  public static FAQAnalyticFactory create(FAQModule module) {
    return new FAQAnalyticFactory(module);
  }

  /**
   * Static path that takes the module directly; checkNotNullFromProvides throws if the module
   * method returns null.
   */
  public static FAQAnalytic proxyProvideAnalytics(FAQModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideAnalytics());
  }

  @Override
  public FAQAnalytic get() {
    // Calls the module on every get, with no caching of its own.
    return proxyProvideAnalytics(module);
  }
}
