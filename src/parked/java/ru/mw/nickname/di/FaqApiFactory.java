package ru.mw.nickname.di;

import dagger.internal.e_2;
import dagger.internal.Factory;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.ScopeMetadata;

import faqapi.FaqService;

/**
 * Every get() delegates to FaqModule.provideFaqApi(). The NicknameScope mark is only recorded;
 * this class caches nothing.
 */
@e_2
@r_2
@ScopeMetadata("ru.mw.nickname.di.NicknameScope")
public final class FaqApiFactory implements Factory<FaqService> {
  private final FaqModule module;

  public FaqApiFactory(FaqModule module) {
    this.module = module;
  }

  public static FaqApiFactory create(FaqModule module) {
    return new FaqApiFactory(module);
  }

  @Override
  public FaqService get() {
    return provideFaqApi(module);
  }

  public static FaqService provideFaqApi(FaqModule module) {
    return p_2.f(module.provideFaqApi());
  }
}
