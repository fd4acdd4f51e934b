/*
 * Supplies the list of FaqCategory entries from LoanFaqModule.provideFaqItems. Each get() calls
 * the module again with no arguments, and nothing is cached here.
 */
package ru.mw.credit.loanInfo.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;

import ru.mw.cards.faq.api.items.FaqCategory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class FaqItemsFactory implements Factory<List<FaqCategory>> {
    private final LoanFaqModule module;

    public FaqItemsFactory(LoanFaqModule module) {
        this.module = module;
    }

    public static FaqItemsFactory create(LoanFaqModule module) {
        return new FaqItemsFactory(module);
    }

    /**
     * A null list is rejected with a NullPointerException, while an empty list passes through as
     * the same reference the module returned.
     */
    public static List<FaqCategory> provideFaqItems(LoanFaqModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideFaqItems());
    }

    @Override
    public List<FaqCategory> get() {
        return provideFaqItems(module);
    }
}
