/*
 * Supplies the list of FaqCategory entries from RatingFaqModule.provideItems, asking the module
 * again on every get() with no caching in this class.
 */
package ru.mw.rating.faq.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import java.util.List;

import ru.mw.cards.faq.api.items.FaqCategory;

@dagger.internal.QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.cards.faq.di.FAQScope")
public final class FaqItemsFactory implements Factory<List<FaqCategory>> {
    private final RatingFaqModule module;

    public FaqItemsFactory(RatingFaqModule module) {
        this.module = module;
    }

    public static FaqItemsFactory create(RatingFaqModule module) {
        return new FaqItemsFactory(module);
    }

    public static List<FaqCategory> provideItems(RatingFaqModule module) {
        // Only null is rejected; an empty list passes through and is returned as is.
        return Preconditions.checkNotNullFromProvides(module.provideItems());
    }

    @Override
    public List<FaqCategory> get() {
        return provideItems(module);
    }
}
