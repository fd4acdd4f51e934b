/*
 * Gives a MainImageButtonHolder its MainScreenAnalytics. injectMembers fetches one value from the
 * stored Provider2 per call and passes it to the static injectAnalyticAggregator, which writes it
 * into the holder's field.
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
public final class MainImageButtonHolderMembersInjector implements MembersInjector<MainImageButtonHolder> {
    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public MainImageButtonHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    @Override
    public void injectMembers(MainImageButtonHolder instance) {
        injectAnalyticAggregator(instance, this.analyticAggregatorProvider.get());
    }

    /**
     * The target here is mAnalyticAggregator, not analyticAggregator, though the method and
     * parameter keep the shorter name; the annotation string must follow the real field.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.MainImageButtonHolder.mAnalyticAggregator")
    public static void injectAnalyticAggregator(MainImageButtonHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.mAnalyticAggregator = analyticAggregator;
    }

    public static MembersInjector<MainImageButtonHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new MainImageButtonHolderMembersInjector(analyticAggregatorProvider);
    }
}
