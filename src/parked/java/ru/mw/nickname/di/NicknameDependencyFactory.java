package ru.mw.nickname.di;

import dagger.internal.e_2;
import dagger.internal.Factory;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.ScopeMetadata;

import nickname.api.NicknameApi;

/**
 * Supplies NicknameApi from NicknameModule.provideNicknameApi(). ProfileScope is only recorded;
 * every get() calls the module again.
 */
@e_2
@r_2
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class NicknameDependencyFactory implements Factory<NicknameApi> {
  private final NicknameModule module;

  public NicknameDependencyFactory(NicknameModule module) {
    this.module = module;
  }

  public static NicknameDependencyFactory create(NicknameModule module) {
    return new NicknameDependencyFactory(module);
  }

  @Override
  public NicknameApi get() {
    return provideNicknameApi(module);
  }

  public static NicknameApi provideNicknameApi(NicknameModule module) {
    return p_2.f(module.provideNicknameApi());
  }
}
