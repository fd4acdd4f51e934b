/*
 * Injects MainScreenAnalytics into a MainRecyclerBalanceHolder. injectMembers pulls one value from
 * the stored Provider2 and the static injectAnalyticAggregator assigns it to the holder's field.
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
public final class MainRecyclerBalanceHolderMembersInjector implements MembersInjector<MainRecyclerBalanceHolder> {

    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public MainRecyclerBalanceHolderMembersInjector(
            Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    @Override
    public void injectMembers(MainRecyclerBalanceHolder instance) {
        injectAnalyticAggregator(instance, analyticAggregatorProvider.get());
    }

    /**
     * This holder's field is mAnalyticAggregator, so the method name does not match the field it
     * writes; rename the field and the annotation string together.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.MainRecyclerBalanceHolder.mAnalyticAggregator")
    public static void injectAnalyticAggregator(MainRecyclerBalanceHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.mAnalyticAggregator = analyticAggregator;
    }

    public static MembersInjector<MainRecyclerBalanceHolder> create(
            Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new MainRecyclerBalanceHolderMembersInjector(analyticAggregatorProvider);
    }
}
