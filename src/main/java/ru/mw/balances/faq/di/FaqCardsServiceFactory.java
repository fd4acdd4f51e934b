/*
 * Produces the FAQAnalytic binding. get pulls a balancesV2 storage presenter from storageProvider
 * and passes it through the static provideCardsFaqService into the module. The module and the
 * provider are fixed at construction, and create does nothing beyond calling the constructor. No
 * built value is cached here, so each get builds a new result from a fresh provider value.
 */
package ru.mw.balances.faq.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.cards.faq.di.FAQAnalytic;

/**
 * Builds the cards FAQAnalytic from the module's provideFaqPresenter, which needs the
 * ru.mw.balancesV2.storage.BalancesPresenter.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FaqCardsServiceFactory implements Factory<FAQAnalytic> {
    private final BalanceFaqModule module;
    private final Provider2<ru.mw.balancesV2.storage.BalancesPresenter> storageProvider;

    public FaqCardsServiceFactory(BalanceFaqModule balanceFaqModule, Provider2<ru.mw.balancesV2.storage.BalancesPresenter> storageProvider) {
        this.module = balanceFaqModule;
        this.storageProvider = storageProvider;
    }

    public static FaqCardsServiceFactory create(BalanceFaqModule balanceFaqModule, Provider2<ru.mw.balancesV2.storage.BalancesPresenter> storageProvider) {
        return new FaqCardsServiceFactory(balanceFaqModule, storageProvider);
    }

    @Override
    public FAQAnalytic get() {
        // A new storage value is requested from the provider on every call, before the module is
        // invoked.
        return provideCardsFaqService(this.module, this.storageProvider.get());
    }

    public static FAQAnalytic provideCardsFaqService(BalanceFaqModule balanceFaqModule, ru.mw.balancesV2.storage.BalancesPresenter balanceStorage) {
        // A null result from provideFaqPresenter becomes a NullPointerException here rather than a
        // null FAQAnalytic.
        return Preconditions.checkNotNullFromProvides(balanceFaqModule.provideFaqPresenter(balanceStorage));
    }
}
