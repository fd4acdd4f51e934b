/*
 * Injects MainScreenAnalytics into a MainRecyclerStoriesHolder. The stored Provider2 is queried
 * once per injectMembers call, and the static injectAnalyticAggregator writes the result to
 * analyticAggregator.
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
public final class MainRecyclerStoriesHolderMembersInjector implements MembersInjector<MainRecyclerStoriesHolder> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public MainRecyclerStoriesHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    @Override
    public void injectMembers(MainRecyclerStoriesHolder instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
    }

    /**
     * The annotation string must name the same field that the assignment below writes. The field
     * has to stay non-private and reachable from this package, or the direct write fails to
     * compile.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.MainRecyclerStoriesHolder.analyticAggregator")
    public static void injectAnalyticAggregator(MainRecyclerStoriesHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    public static MembersInjector<MainRecyclerStoriesHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new MainRecyclerStoriesHolderMembersInjector(analyticAggregatorProvider);
    }
}
