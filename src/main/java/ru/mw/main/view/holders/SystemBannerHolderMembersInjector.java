/*
 * Injects MainScreenAnalytics into a SystemBannerHolder. The stored Provider2 is asked once per
 * injectMembers call, and the static injectAnalyticAggregator writes the value to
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
public final class SystemBannerHolderMembersInjector implements MembersInjector<SystemBannerHolder> {

    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public SystemBannerHolderMembersInjector(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }
    /**
     * get runs on each call, so injecting the same holder again overwrites the field with the
     * provider's current value.
     */
    @Override
    public void injectMembers(SystemBannerHolder instance) {
        injectAnalyticAggregator(instance, analyticAggregatorProvider.get());
    }

    @InjectedFieldSignature("ru.mw.main.view.holders.SystemBannerHolder.analyticAggregator")
    public static void injectAnalyticAggregator(SystemBannerHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticAggregator = analyticAggregator;
    }

    public static MembersInjector<SystemBannerHolder> create(Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new SystemBannerHolderMembersInjector(analyticAggregatorProvider);
    }
}
