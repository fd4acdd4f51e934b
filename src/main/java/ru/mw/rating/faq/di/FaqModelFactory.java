/*
 * Builds a FAQModel from RatingFaqModule and feeds it the FaqService drawn from the injected
 * provider. get() first pulls a service and then hands it to provideModel, so each call may
 * produce both a new service and a new model unless the provider or module reuses them.
 */
package ru.mw.rating.faq.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import api.FaqService;

import ru.mw.cards.faq.model.FAQModel;

@dagger.internal.QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.cards.faq.di.FAQScope")
public final class FaqModelFactory implements Factory<FAQModel> {
    private final RatingFaqModule module;
    private final Provider2<FaqService> proxyProvider;

    public FaqModelFactory(RatingFaqModule module, Provider2<FaqService> proxyProvider) {
        this.module = module;
        this.proxyProvider = proxyProvider;
    }

    public static FaqModelFactory create(RatingFaqModule module, Provider2<FaqService> proxyProvider) {
        return new FaqModelFactory(module, proxyProvider);
    }

    /**
     * Static entry for callers that already hold a FaqService; the module's result must be
     * non-null or an exception is thrown.
     */
    public static FAQModel provideModel(RatingFaqModule module, FaqService adapter) {
        return Preconditions.checkNotNullFromProvides(module.provideModel(adapter));
    }

    @Override
    public FAQModel get() {
        return provideModel(module, proxyProvider.get());
    }
}
