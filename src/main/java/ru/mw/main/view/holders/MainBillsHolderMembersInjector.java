/*
 * Supplies a MainBillsHolder with MainScreenAnalytics. injectMembers takes one value from the
 * stored Provider2 and passes it to injectAnalyticAggregator, which sets the holder's
 * analyticAggregator field by direct assignment.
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
public final class MainBillsHolderMembersInjector implements MembersInjector<MainBillsHolder> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public MainBillsHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    @Override
    public void injectMembers(MainBillsHolder instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
    }

    @InjectedFieldSignature("ru.mw.main.view.holders.MainBillsHolder.analyticAggregator")
    public static void injectAnalyticAggregator(MainBillsHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    /**
     * Same effect as the constructor; the provider is kept as given and is not queried until
     * injectMembers runs.
     */
    public static MembersInjector<MainBillsHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new MainBillsHolderMembersInjector(analyticAggregatorProvider);
    }
}
