package ru.mw.nickname.di;

import dagger.internal.e_2;
import dagger.internal.Factory;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.ordering.api.WelraRixServiceImpl;

/**
 * Marked ProfileScope, not NicknameScope. Each get() calls NicknameModule.provideOrderingApi()
 * again and keeps nothing.
 */
@e_2
@r_2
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
    return p_2.f(module.provideOrderingApi());
  }
}
