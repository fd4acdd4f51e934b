/*
 * Builds a FAQModel by resolving a FaqService from its provider and passing it to
 * LoanFaqModule.provideFaqModel. Both the service lookup and the model creation run on each get(),
 * since nothing here keeps a previous result.
 */
package ru.mw.credit.loanInfo.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import api.FaqService;
import ru.mw.cards.faq.model.FAQModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class FaqModelFactory implements Factory<FAQModel> {
    private final LoanFaqModule module;
    private final Provider2<FaqService> apiProvider;

    public FaqModelFactory(LoanFaqModule module, Provider2<FaqService> apiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static FaqModelFactory create(LoanFaqModule module, Provider2<FaqService> apiProvider) {
        return new FaqModelFactory(module, apiProvider);
    }

    public static FAQModel provideFaqModel(LoanFaqModule instance, FaqService api) {
        return Preconditions.checkNotNullFromProvides(instance.provideFaqModel(api));
    }

    @Override
    public FAQModel get() {
        // The service is resolved before the module call, so if the service provider throws, the
        // model is never created.
        return provideFaqModel(module, apiProvider.get());
    }
}
