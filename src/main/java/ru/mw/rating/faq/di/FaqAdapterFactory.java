/*
 * Supplies a FaqService by calling RatingFaqModule.provideApi on each get(). Nothing is cached in
 * this class, and the static provideAdapter reaches the module without a factory instance.
 */
package ru.mw.rating.faq.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import api.FaqService;

@dagger.internal.QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.cards.faq.di.FAQScope")
public final class FaqAdapterFactory implements Factory<FaqService> {

    private final RatingFaqModule module;

    public FaqAdapterFactory(RatingFaqModule module) {
        this.module = module;
    }

    public static FaqAdapterFactory create(RatingFaqModule module) {
        return new FaqAdapterFactory(module);
    }

    public static FaqService provideAdapter(RatingFaqModule module) {
        // A null from the module is rejected here with an exception, so get() never returns null.
        return Preconditions.checkNotNullFromProvides(module.provideApi());
    }

    @Override
    public FaqService get() {
        return provideAdapter(module);
    }
}
