/*
 * Supplies a PromoBannerHolder with MainScreenAnalytics. injectMembers calls get once on the
 * stored Provider2 and passes the value to the static injectAnalyticAggregator for a direct field
 * write.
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
public final class PromoBannerHolderMembersInjector implements MembersInjector<PromoBannerHolder> {

    private final Provider2<MainScreenAnalytics> analyticAggregatorProvider;

    public PromoBannerHolderMembersInjector(
            Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        this.analyticAggregatorProvider = analyticAggregatorProvider;
    }

    @Override
    public void injectMembers(PromoBannerHolder instance) {
        injectAnalyticAggregator(instance, analyticAggregatorProvider.get());
    }

    /**
     * The field here is analyticsAggregator, with an extra s, unlike the method and parameter
     * name; the annotation string must match the real field.
     */
    @InjectedFieldSignature("ru.mw.main.view.holders.PromoBannerHolder.analyticsAggregator")
    public static void injectAnalyticAggregator(PromoBannerHolder instance, MainScreenAnalytics analyticAggregator) {
        instance.analyticsAggregator = analyticAggregator;
    }

    public static MembersInjector<PromoBannerHolder> create(
            Provider2<MainScreenAnalytics> analyticAggregatorProvider) {
        return new PromoBannerHolderMembersInjector(analyticAggregatorProvider);
    }
}
