/*
 * Supplies an FAQModel to the dependency graph by taking a FaqService from its provider and
 * passing it to the module's provideFaqModel. get fetches the service again on every call and then
 * delegates to the static provideCardsFaqModel. Callers can also use that static method directly,
 * without a factory instance, when they already hold the module and the service.
 */
package ru.mw.balances.faq.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import api.FaqService;
import ru.mw.cards.faq.model.FAQModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FaqCardsModelFactory implements Factory<FAQModel> {
    private final BalanceFaqModule module;
    private final Provider2<FaqService> faqServiceProvider;

    public FaqCardsModelFactory(BalanceFaqModule balanceFaqModule, Provider2<FaqService> faqServiceProvider) {
        this.module = balanceFaqModule;
        this.faqServiceProvider = faqServiceProvider;
    }

    public static FaqCardsModelFactory create(BalanceFaqModule balanceFaqModule, Provider2<FaqService> faqServiceProvider) {
        return new FaqCardsModelFactory(balanceFaqModule, faqServiceProvider);
    }

    @Override
    public FAQModel get() {
        // The provider is queried on each get, so whether the same FaqService comes back depends
        // on that provider, not on this factory.
        return provideCardsFaqModel(this.module, this.faqServiceProvider.get());
    }

    public static FAQModel provideCardsFaqModel(BalanceFaqModule balanceFaqModule, FaqService faqService) {
        // checkNotNullFromProvides throws a NullPointerException if provideFaqModel returns null,
        // instead of letting null enter the graph.
        return Preconditions.checkNotNullFromProvides(balanceFaqModule.provideFaqModel(faqService));
    }
}
