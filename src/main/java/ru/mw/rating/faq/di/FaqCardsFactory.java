/*
 * Supplies FAQAnalytic values from RatingFaqModule.provideTracker, calling the module anew on each
 * get(); the static provideCards does the same work without a factory instance.
 */
package ru.mw.rating.faq.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import ru.mw.cards.faq.di.FAQAnalytic;

@dagger.internal.QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.cards.faq.di.FAQScope")
public final class FaqCardsFactory implements Factory<FAQAnalytic> {
    private final RatingFaqModule module;

    public FaqCardsFactory(RatingFaqModule module) {
        this.module = module;
    }

    public static FaqCardsFactory create(RatingFaqModule module) {
        return new FaqCardsFactory(module);
    }

    public static FAQAnalytic provideCards(RatingFaqModule module) {
        // checkNotNullFromProvides throws rather than letting a null tracker reach consumers.
        return Preconditions.checkNotNullFromProvides(module.provideTracker());
    }

    @Override
    public FAQAnalytic get() {
        return provideCards(module);
    }
}
