package ru.mw.rating.faq.di;

import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import ru.mw.cards.faq.view.FaqCardHolder;

@dagger.internal.e_2
@r_2
@s_2("ru.mw.cards.faq.di.FAQScope")
public final class FaqViewFactory implements h_2<FaqCardHolder> {
    private final RatingFaqModule module;

    public FaqViewFactory(RatingFaqModule module) {
        this.module = module;
    }

    public static FaqViewFactory create(RatingFaqModule module) {
        return new FaqViewFactory(module);
    }

    public static FaqCardHolder provideView(RatingFaqModule module) {
        return p_2.f(module.provideView());
    }

    /**
     * Every get() calls module.provideView() again, so whether the holder is reused depends on the
     * module, not on this factory.
     */
    @Override
    public FaqCardHolder get() {
        return provideView(module);
    }
}
