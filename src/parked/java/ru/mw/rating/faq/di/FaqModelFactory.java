package ru.mw.rating.faq.di;

import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import app.di2.c_2;

import faqapi.FaqService;

import ru.mw.cards.faq.model.FAQModel;

@dagger.internal.e_2
@r_2
@s_2("ru.mw.cards.faq.di.FAQScope")
public final class FaqModelFactory implements h_2<FAQModel> {
    private final RatingFaqModule module;
    private final c_2<FaqService> proxyProvider;

    public FaqModelFactory(RatingFaqModule module, c_2<FaqService> proxyProvider) {
        this.module = module;
        this.proxyProvider = proxyProvider;
    }

    public static FaqModelFactory create(RatingFaqModule module, c_2<FaqService> proxyProvider) {
        return new FaqModelFactory(module, proxyProvider);
    }

    public static FAQModel provideModel(RatingFaqModule module, FaqService adapter) {
        return p_2.f(module.provideModel(adapter));
    }

    /**
     * A FaqService is fetched from proxyProvider on every get() and handed to provideModel. The
     * model is built with whatever that call returns.
     */
    @Override
    public FAQModel get() {
        return provideModel(module, proxyProvider.get());
    }
}
