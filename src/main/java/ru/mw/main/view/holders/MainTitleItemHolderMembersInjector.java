/*
 * Gives a MainTitleItemHolder its MainScreenAnalytics. injectMembers takes one value from the
 * stored Provider2 and hands it to the static injectAnalyticAggregator, which writes the holder's
 * field directly.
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
public final class MainTitleItemHolderMembersInjector implements MembersInjector<MainTitleItemHolder> {

    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public MainTitleItemHolderMembersInjector(
            Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    @Override
    public void injectMembers(MainTitleItemHolder instance) {
        injectAnalyticAggregator(instance, analyticAggregatorProvider.get());
    }

    /**
     * Writes mAnalyticAggregator, a different field name from the method's; a rename of that field
     * needs the annotation string and the assignment changed together.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.MainTitleItemHolder.mAnalyticAggregator")
    public static void injectAnalyticAggregator(MainTitleItemHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.mAnalyticAggregator = analyticAggregator;
    }

    public static MembersInjector<MainTitleItemHolder> create(
            Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new MainTitleItemHolderMembersInjector(analyticAggregatorProvider);
    }
}
