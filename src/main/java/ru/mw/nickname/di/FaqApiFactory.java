/*
 * Supplies FaqService by calling FaqModule.provideFaqApi, which takes no inputs and builds a new
 * anonymous FaqService on each call.
 */
package ru.mw.nickname.di;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import api.FaqService;

@QualifierMetadata
@DaggerGenerated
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
    // Because the module always returns a new object, this null check cannot fire. Any reuse of a
    // single instance has to come from whoever calls get().
    return Preconditions.checkNotNullFromProvides(module.provideFaqApi());
  }
}
