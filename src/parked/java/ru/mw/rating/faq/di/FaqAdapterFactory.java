package ru.mw.rating.faq.di;

import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import faqapi.FaqService;

@dagger.internal.e_2
@r_2
@s_2("ru.mw.cards.faq.di.FAQScope")
public final class FaqAdapterFactory implements h_2<FaqService> {

    private final RatingFaqModule module;

    public FaqAdapterFactory(RatingFaqModule module) {
        this.module = module;
    }

    public static FaqAdapterFactory create(RatingFaqModule module) {
        return new FaqAdapterFactory(module);
    }

    public static FaqService provideAdapter(RatingFaqModule module) {
        return p_2.f(module.provideApi());
    }

    /**
     * Nothing is cached here: every get() calls module.provideApi() again, so whether the
     * FaqService is reused depends on the module.
     */
    @Override
    public FaqService get() {
        return provideAdapter(module);
    }
}
