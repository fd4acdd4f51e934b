/*
 * Sets MainScreenAnalytics on a MainRecyclerProviderHolder. injectMembers asks the stored
 * Provider2 once and forwards the value to the static injectAnalyticAggregator, which assigns it
 * without further checks.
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
public final class MainRecyclerProviderHolderMembersInjector implements MembersInjector<MainRecyclerProviderHolder> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    /**
     * Stores the provider unchecked; a null provider surfaces only when get is called during
     * injection.
     */
    public MainRecyclerProviderHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    /**
     * One get per call, so a holder injected twice ends up holding the second value returned.
     */
    @Override
    public void injectMembers(MainRecyclerProviderHolder instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
    }

    /**
     * The field is analyticAggregator. It must stay visible to this package, and the annotation
     * string must follow any rename.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.MainRecyclerProviderHolder.analyticAggregator")
    public static void injectAnalyticAggregator(MainRecyclerProviderHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    public static MembersInjector<MainRecyclerProviderHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new MainRecyclerProviderHolderMembersInjector(analyticAggregatorProvider);
    }
}
