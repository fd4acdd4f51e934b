package ru.mw.rating.faq.di;

import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import java.util.List;

import ru.mw.cards.faq.api.items.FaqCategory;

@dagger.internal.e_2
@r_2
@s_2("ru.mw.cards.faq.di.FAQScope")
public final class FaqItemsFactory implements h_2<List<FaqCategory>> {
    private final RatingFaqModule module;

    public FaqItemsFactory(RatingFaqModule module) {
        this.module = module;
    }

    public static FaqItemsFactory create(RatingFaqModule module) {
        return new FaqItemsFactory(module);
    }

    public static List<FaqCategory> provideItems(RatingFaqModule module) {
        return p_2.f(module.provideItems());
    }

    /**
     * Every get() asks the module for the category list again. Whether that list is shared or
     * rebuilt is up to provideItems.
     */
    @Override
    public List<FaqCategory> get() {
        return provideItems(module);
    }
}
