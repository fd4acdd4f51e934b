/*
 * Creates the SbpOutgoingViewModel by pulling eight dependencies from their providers and passing
 * them, in a fixed order, to the module's createOutgoingViewModel. In MeToMeOutgoingComponent, the
 * setting is a fixed instance, the member store is memoized and shared with the result view model,
 * and the rest come from the component's dependencies. The factory itself keeps no instance: each
 * get() asks every provider again and calls the module anew, leaving reuse to the DoubleCheck
 * wrapper in the component.
 */
package ru.mw.sbp.metomepull.outgoing.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.sbp.analytics.SbpMemberStore;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.sbp.api.SbpPullApi;
import ru.mw.common.sbp.me2meOutgoing.Me2meOutgoingSetting;
import ru.mw.common.sbp.me2meOutgoing.SbpOutgoingViewModel;
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi;
import ru.mw.common.elmevik.ElmevikApi;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingScope")
public final class OutgoingViewModelFactory implements Factory<SbpOutgoingViewModel> {
    /**
     * Holds the module whose createOutgoingViewModel does the actual construction.
     */
    private final SbpOutgoingModule module;

    private final Provider2<Me2meOutgoingSetting> settingProvider;

    private final Provider2<SbpPullApi> pullApiProvider;

    private final Provider2<ElmevikApi> elmevikApiProvider;

    private final Provider2<SbpMe2meOutgoingApi> outgoingApiProvider;

    private final Provider2<SbpMemberStore> memberStoreProvider;

    private final Provider2<ClaimTitled> claimTitledProvider;

    private final Provider2<Logger2> loggerProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    public OutgoingViewModelFactory(SbpOutgoingModule module, Provider2<Me2meOutgoingSetting> settingProvider, Provider2<SbpPullApi> pullApiProvider, Provider2<ElmevikApi> elmevikApiProvider, Provider2<SbpMe2meOutgoingApi> outgoingApiProvider, Provider2<SbpMemberStore> memberStoreProvider, Provider2<ClaimTitled> claimTitledProvider, Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.settingProvider = settingProvider;
        this.pullApiProvider = pullApiProvider;
        this.elmevikApiProvider = elmevikApiProvider;
        this.outgoingApiProvider = outgoingApiProvider;
        this.memberStoreProvider = memberStoreProvider;
        this.claimTitledProvider = claimTitledProvider;
        this.loggerProvider = loggerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static OutgoingViewModelFactory create(SbpOutgoingModule module, Provider2<Me2meOutgoingSetting> settingProvider, Provider2<SbpPullApi> pullApiProvider, Provider2<ElmevikApi> elmevikApiProvider, Provider2<SbpMe2meOutgoingApi> outgoingApiProvider, Provider2<SbpMemberStore> memberStoreProvider, Provider2<ClaimTitled> claimTitledProvider, Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> analyticsProvider) {
        return new OutgoingViewModelFactory(module, settingProvider, pullApiProvider, elmevikApiProvider, outgoingApiProvider, memberStoreProvider, claimTitledProvider, loggerProvider, analyticsProvider);
    }

    /**
     * Arguments are forwarded in the order they were received. A null from the module throws
     * NullPointerException rather than reaching the caller.
     */
    public static SbpOutgoingViewModel newInstance(SbpOutgoingModule instance, Me2meOutgoingSetting settingProvider, SbpPullApi pullApiProvider, ElmevikApi elmevikApiProvider, SbpMe2meOutgoingApi outgoingApiProvider, SbpMemberStore memberStoreProvider, ClaimTitled claimTitledProvider, Logger2 loggerProvider, KNWalletAnalytics analyticsProvider) {
        return Preconditions.checkNotNullFromProvides(instance.createOutgoingViewModel(settingProvider, pullApiProvider, elmevikApiProvider, outgoingApiProvider, memberStoreProvider, claimTitledProvider, loggerProvider, analyticsProvider));
    }

    @Override
    public SbpOutgoingViewModel get() {
        // All eight get() calls run before the module is invoked, in the order setting, pull API,
        // Elmevik API, outgoing API, member store, claim titled, logger, analytics. Fetching the
        // member store here may trigger its one-time creation.
        return newInstance(module, settingProvider.get(), pullApiProvider.get(), elmevikApiProvider.get(), outgoingApiProvider.get(), memberStoreProvider.get(), claimTitledProvider.get(), loggerProvider.get(), analyticsProvider.get());
    }
}
