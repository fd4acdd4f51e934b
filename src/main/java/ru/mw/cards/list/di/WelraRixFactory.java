/*
 * Dagger-style factory returning a WelraRixServiceImpl from CardModule; since the provides method
 * is unscoped and this class caches nothing, each get call yields a new service.
 */
package ru.mw.cards.list.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.ordering.api.WelraRixServiceImpl;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WelraRixFactory implements Factory<WelraRixServiceImpl> {
  private final CardModule module;

  public WelraRixFactory(CardModule module) {
    this.module = module;
  }

  public static WelraRixFactory create(CardModule module) {
    return new WelraRixFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static WelraRixServiceImpl proxyProvideOrdering(CardModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrdering());
  }

  @Override
  public WelraRixServiceImpl get() {
    return proxyProvideOrdering(module);
  }
}
