/*
 * Supplies WelraRixServiceImpl from NicknameModule.provideOrderingApi, which takes no inputs, so
 * get() does nothing but delegate.
 */
package ru.mw.nickname.di;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.ordering.api.WelraRixServiceImpl;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class OrderingApiFactory implements Factory<WelraRixServiceImpl> {
  private final NicknameModule module;

  public OrderingApiFactory(NicknameModule module) {
    this.module = module;
  }

  public static OrderingApiFactory create(NicknameModule module) {
    return new OrderingApiFactory(module);
  }

  @Override
  public WelraRixServiceImpl get() {
    return provideOrderingApi(module);
  }

  public static WelraRixServiceImpl provideOrderingApi(NicknameModule module) {
    // A null result from the module throws NullPointerException. The ProfileScope above is
    // recorded only as metadata, so each get() calls the module again.
    return Preconditions.checkNotNullFromProvides(module.provideOrderingApi());
  }
}
