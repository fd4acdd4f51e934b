package ru.mw.rating.faq.di;

import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import ru.mw.cards.faq.di.FAQAnalytic;

@dagger.internal.e_2
@r_2
@s_2("ru.mw.cards.faq.di.FAQScope")
public final class FaqCardsFactory implements h_2<FAQAnalytic> {
    private final RatingFaqModule module;

    public FaqCardsFactory(RatingFaqModule module) {
        this.module = module;
    }

    public static FaqCardsFactory create(RatingFaqModule module) {
        return new FaqCardsFactory(module);
    }

    public static FAQAnalytic provideCards(RatingFaqModule module) {
        return p_2.f(module.provideTracker());
    }

    /**
     * Every get() calls module.provideTracker() again, so whether the FAQAnalytic is reused
     * depends on the module.
     */
    @Override
    public FAQAnalytic get() {
        return provideCards(module);
    }
}
