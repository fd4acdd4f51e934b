package ru.mw.main.view.holders;

import dagger.internal.e_2;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.r_2;

import injector.MembersInjector;

import app.di2.Provider2;

import app.analytics6.MainScreenAnalytics;

@e_2
@r_2
public final class ItemBillsHolderMembersInjector implements MembersInjector<ItemBillsHolder> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public ItemBillsHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    @Override
    public void injectMembers(ItemBillsHolder instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
    }

    /**
     * The field here is analyticAggregator. Annotation string and assignment must name the same
     * field, which must stay non-private.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.ItemBillsHolder.analyticAggregator")
    public static void injectAnalyticAggregator(ItemBillsHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    public static MembersInjector<ItemBillsHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new ItemBillsHolderMembersInjector(analyticAggregatorProvider);
    }
}
