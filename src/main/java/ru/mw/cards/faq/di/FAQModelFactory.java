/*
 * Dagger factory that builds the FAQModel by passing a FaqService from its provider into
 * FAQModule.provideModel and rejecting a null result.
 */
package ru.mw.cards.faq.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import api.FaqService;

import javax.inject.Provider;

import ru.mw.cards.faq.model.FAQModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.faq.di.FAQScope")
public final class FAQModelFactory implements Factory<FAQModel> {
  private final FAQModule module;

  /**
   * The service is fetched from this provider on each get, not when the factory is constructed.
   */
  private final Provider<FaqService> apiProvider;

  public FAQModelFactory(FAQModule module, Provider<FaqService> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static FAQModelFactory create(FAQModule module, Provider<FaqService> apiProvider) {
    return new FAQModelFactory(module, apiProvider);
  }

  /**
   * Takes an already resolved service, so the caller supplies the dependency;
   * checkNotNullFromProvides throws if the module returns null.
   */
  public static FAQModel proxyProvideModel(FAQModule module, FaqService service) {
    return Preconditions.checkNotNullFromProvides(module.provideModel(service));
  }

  @Override
  public FAQModel get() {
    // Resolves the service first, then builds the model, once per call.
    return proxyProvideModel(module, apiProvider.get());
  }
}
