/*
 * Supplies FAQModel by passing the FaqService from apiProvider to FaqModule.provideFaqModel, which
 * wraps it in a new FAQModel.
 */
package ru.mw.nickname.di;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import api.FaqService;

import app.di2.Provider2;

import ru.mw.cards.faq.model.FAQModel;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.nickname.di.NicknameScope")
public final class FaqModelFactory implements Factory<FAQModel> {
  private final FaqModule module;

  private final Provider2<FaqService> apiProvider;

  public FaqModelFactory(FaqModule module, Provider2<FaqService> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static FaqModelFactory create(FaqModule module,
      Provider2<FaqService> apiProvider) {
    return new FaqModelFactory(module, apiProvider);
  }

  @Override
  public FAQModel get() {
    // The service is fetched before the module call, so a provider that throws means no model is
    // built.
    return provideFaqModel(module, apiProvider.get());
  }

  public static FAQModel provideFaqModel(FaqModule module, FaqService api) {
    // The service is not checked for null here. Only a null model would raise
    // NullPointerException, and the module always returns a new one.
    return Preconditions.checkNotNullFromProvides(module.provideFaqModel(api));
  }
}
