/*
 * Fills the analytics field of a MainRecyclerFavouritesHolder. create or the constructor keeps a
 * Provider2 for MainScreenAnalytics, and injectMembers calls get once per holder. It then passes
 * that value to the static injectAnalyticAggregator.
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
public final class MainRecyclerFavouritesHolderMembersInjector implements MembersInjector<MainRecyclerFavouritesHolder> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public MainRecyclerFavouritesHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    /**
     * Each call queries the provider again; a repeated injection overwrites the field already set.
     */
    @Override
    public void injectMembers(MainRecyclerFavouritesHolder instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
    }

    /**
     * Targets analyticAggregator. The annotation string and the assignment must name the same
     * non-private field reachable from this package.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.MainRecyclerFavouritesHolder.analyticAggregator")
    public static void injectAnalyticAggregator(MainRecyclerFavouritesHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    /**
     * Same result as the constructor; the provider is not called until injectMembers runs.
     */
    public static MembersInjector<MainRecyclerFavouritesHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new MainRecyclerFavouritesHolderMembersInjector(analyticAggregatorProvider);
    }
}
