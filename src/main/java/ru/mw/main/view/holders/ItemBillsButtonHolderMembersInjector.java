/*
 * Sets the analytics field of an ItemBillsButtonHolder. create or the constructor stores a
 * Provider2 for MainScreenAnalytics, and injectMembers calls get on it once per instance. It hands
 * the result to the static injectAnalyticAggregator, which assigns analyticAggregator directly.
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
public final class ItemBillsButtonHolderMembersInjector implements MembersInjector<ItemBillsButtonHolder> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public ItemBillsButtonHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    /**
     * Runs get on every call, so injecting the same holder a second time replaces the field with
     * whatever the provider returns then.
     */
    @Override
    public void injectMembers(ItemBillsButtonHolder instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
    }

    @InjectedFieldSignature("ru.mw.main.view.holders.ItemBillsButtonHolder.analyticAggregator")
    public static void injectAnalyticAggregator(ItemBillsButtonHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    public static MembersInjector<ItemBillsButtonHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new ItemBillsButtonHolderMembersInjector(analyticAggregatorProvider);
    }
}
