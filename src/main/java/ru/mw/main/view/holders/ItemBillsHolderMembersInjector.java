/*
 * Gives an ItemBillsHolder its MainScreenAnalytics. The stored Provider2 is queried once in each
 * injectMembers call, and the value is written straight into the holder's analyticAggregator field
 * by the static injectAnalyticAggregator.
 */
package ru.mw.main.view.holders;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.analytics6.MainScreenAnalytics;

@DaggerGenerated
@QualifierMetadata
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
     * The annotation string names the field the assignment writes; both must change together on a
     * rename, and the field must not be private.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.ItemBillsHolder.analyticAggregator")
    public static void injectAnalyticAggregator(ItemBillsHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    public static MembersInjector<ItemBillsHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new ItemBillsHolderMembersInjector(analyticAggregatorProvider);
    }
}
