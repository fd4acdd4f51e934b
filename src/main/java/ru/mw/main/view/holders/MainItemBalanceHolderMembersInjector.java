/*
 * Writes MainScreenAnalytics into a MainItemBalanceHolder. The Provider2 stored by the constructor
 * or create is asked once per injectMembers call, and its result goes through the static
 * injectAnalyticAggregator.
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
public final class MainItemBalanceHolderMembersInjector implements MembersInjector<MainItemBalanceHolder> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    /**
     * The provider is kept as given; a null one fails only when injectMembers calls get on it.
     */
    public MainItemBalanceHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    /**
     * Calls get once per injected holder; injecting the same holder again overwrites
     * analyticAggregator with the provider's current result.
     */
    @Override
    public void injectMembers(MainItemBalanceHolder instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
    }

    /**
     * Writes analyticAggregator directly. Keep the field visible to this package and the
     * annotation string in step with its name.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.MainItemBalanceHolder.analyticAggregator")
    public static void injectAnalyticAggregator(MainItemBalanceHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    public static MembersInjector<MainItemBalanceHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new MainItemBalanceHolderMembersInjector(analyticAggregatorProvider);
    }
}
