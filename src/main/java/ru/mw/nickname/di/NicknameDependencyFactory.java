/*
 * Supplies NicknameApi from NicknameModule.provideNicknameApi, which needs no inputs.
 * NicknameInteractorFactory takes a provider of this same type.
 */
package ru.mw.nickname.di;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import nickname.api.NicknameApi;

@QualifierMetadata
@DaggerGenerated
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
    // Each get() calls the module again, since nothing here stores the result, and a null
    // NicknameApi throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideNicknameApi());
  }
}
