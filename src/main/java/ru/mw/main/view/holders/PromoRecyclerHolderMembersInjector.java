/*
 * Sets the analytics field of a PromoRecyclerHolder. create or the constructor keeps a Provider2
 * for MainScreenAnalytics, and injectMembers fetches one value from it per call. The static
 * injectAnalyticAggregator then assigns that value to analyticAggregator.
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
public final class PromoRecyclerHolderMembersInjector implements MembersInjector<PromoRecyclerHolder> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public PromoRecyclerHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    /**
     * Queries the provider on every call, so a repeated injection replaces the earlier value in
     * the field.
     */
    @Override
    public void injectMembers(PromoRecyclerHolder instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
    }

    @InjectedFieldSignature("ru.mw.main.view.holders.PromoRecyclerHolder.analyticAggregator")
    public static void injectAnalyticAggregator(PromoRecyclerHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    public static MembersInjector<PromoRecyclerHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new PromoRecyclerHolderMembersInjector(analyticAggregatorProvider);
    }
}
