/*
 * Supplies Me2MeBanksAnalytics by passing a KNWalletAnalytics, fetched from its provider, to the
 * module's provideAnalytics. MeToMePullComponent wraps this factory in DoubleCheck. The analytics
 * object is therefore built once per component and then shared with the view model factory.
 */
package ru.mw.sbp.metomepull.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.sbp.me2me.withdrawal.Me2MeBanksAnalytics;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.metomepull.di.SbpMe2MePullBanksScope")
public final class MeToMePullBanksFactory implements Factory<Me2MeBanksAnalytics> {
    private final SbpMe2MePullBanksModule module;

    private final Provider2<KNWalletAnalytics> walletAnalyticsProvider;

    public MeToMePullBanksFactory(SbpMe2MePullBanksModule module, Provider2<KNWalletAnalytics> walletAnalyticsProvider) {
        this.module = module;
        this.walletAnalyticsProvider = walletAnalyticsProvider;
    }

    public static MeToMePullBanksFactory create(SbpMe2MePullBanksModule module, Provider2<KNWalletAnalytics> walletAnalyticsProvider) {
        return new MeToMePullBanksFactory(module, walletAnalyticsProvider);
    }

    /**
     * A null result from provideAnalytics raises NullPointerException here instead of being
     * injected.
     */
    public static Me2MeBanksAnalytics newInstance(SbpMe2MePullBanksModule instance, KNWalletAnalytics walletAnalyticsProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideAnalytics(walletAnalyticsProvider));
    }

    @Override
    public Me2MeBanksAnalytics get() {
        // The wallet analytics provider is called on each get(), before the module method runs.
        return newInstance(module, walletAnalyticsProvider.get());
    }
}
