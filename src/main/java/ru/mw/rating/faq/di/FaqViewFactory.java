/*
 * Supplies a FaqCardHolder by calling RatingFaqModule.provideView on each get(); nothing is kept
 * between calls.
 */
package ru.mw.rating.faq.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.faq.view.FaqCardHolder;

@dagger.internal.QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.cards.faq.di.FAQScope")
public final class FaqViewFactory implements Factory<FaqCardHolder> {
    private final RatingFaqModule module;

    public FaqViewFactory(RatingFaqModule module) {
        this.module = module;
    }

    public static FaqViewFactory create(RatingFaqModule module) {
        return new FaqViewFactory(module);
    }

    public static FaqCardHolder provideView(RatingFaqModule module) {
        // A null view from the module causes an exception here instead of being returned.
        return Preconditions.checkNotNullFromProvides(module.provideView());
    }

    @Override
    public FaqCardHolder get() {
        return provideView(module);
    }
}
