/*
 * Dagger factory that builds a CalnoRelAnalytics by handing a KNWalletAnalytics, taken from its
 * provider, to IdentificationAnalyticsModule. The static provideCalnoRelAnalytics makes the module
 * call and the null check, and both the create-then-get path and direct static calls go through
 * it.
 */
package ru.mw.identification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ProfileScope")
public final class CalnoRelAnalyticsFactory implements Factory<CalnoRelAnalytics> {
    private final IdentificationAnalyticsModule module;
    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public CalnoRelAnalyticsFactory(IdentificationAnalyticsModule module, Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Same as the constructor: it stores the module and provider without calling either, so no
     * dependency is resolved until get().
     */
    public static CalnoRelAnalyticsFactory create(IdentificationAnalyticsModule module, Provider2<KNWalletAnalytics> analyticsProvider) {
        return new CalnoRelAnalyticsFactory(module, analyticsProvider);
    }

    /**
     * A null from the module throws NullPointerException, so callers can rely on a non-null
     * CalnoRelAnalytics.
     */
    public static CalnoRelAnalytics provideCalnoRelAnalytics(IdentificationAnalyticsModule module, KNWalletAnalytics analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideCalnoRelAnalytics(analytics));
    }

    @Override
    public CalnoRelAnalytics get() {
        // Resolves the analytics dependency and calls the module again on every call, so this
        // factory caches nothing itself.
        return provideCalnoRelAnalytics(module, analyticsProvider.get());
    }
}
