/*
 * Creates the main SBP replenish view model. It stores a module and seven providers: the SBP pull
 * API, limits, identification, the replenish API, the claim binding, the logger and analytics.
 * get() reads each provider and passes the values to the module's provide method, whose result
 * must be non-null. This factory keeps no instance, so every get() builds a new view model; the
 * root component wraps it in DoubleCheck so that one view model is shared across all view-model
 * children of a root. In the constructor the logger provider comes before the analytics provider,
 * and the root passes its fields in that order.
 */
package ru.mw.sbp.metomepull.replenish.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.limits.api.CommonLimitsApi;
import ru.mw.common.sbp.api.SbpPullApi;
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi;
import ru.mw.common.sbp.me2meReplenishment.mainReplenish.viewModel.SbpReplenishViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.metomepull.replenish.di.SbpReplenishScope")
public final class SbpReplenishViewModelFactory implements Factory<SbpReplenishViewModel> {
    private final Provider<CommonIdentificationApi> identificationApiProvider;
    private final Provider<CommonLimitsApi> limitsApiProvider;
    private final SbpReplenishViewModelModule module;
    private final Provider<ClaimTitled> claimCommonProvider;
    private final Provider<KNWalletAnalytics> walletAnalyticsProvider;
    private final Provider<Logger2> qLoggerProvider;
    private final Provider<SbpReplenishApi> sbpReplenishApiProvider;
    private final Provider<SbpPullApi> sbpApiProvider;

    public SbpReplenishViewModelFactory(SbpReplenishViewModelModule sbpReplenishViewModelModule, Provider<SbpPullApi> sbpApiProvider, Provider<CommonLimitsApi> limitsApiProvider, Provider<CommonIdentificationApi> identificationApiProvider, Provider<SbpReplenishApi> sbpReplenishApiProvider, Provider<ClaimTitled> claimCommonProvider, Provider<Logger2> qLoggerProvider, Provider<KNWalletAnalytics> walletAnalyticsProvider) {
        this.module = sbpReplenishViewModelModule;
        this.sbpApiProvider = sbpApiProvider;
        this.limitsApiProvider = limitsApiProvider;
        this.identificationApiProvider = identificationApiProvider;
        this.sbpReplenishApiProvider = sbpReplenishApiProvider;
        this.claimCommonProvider = claimCommonProvider;
        this.qLoggerProvider = qLoggerProvider;
        this.walletAnalyticsProvider = walletAnalyticsProvider;
    }

    public static SbpReplenishViewModelFactory create(SbpReplenishViewModelModule sbpReplenishViewModelModule, Provider<SbpPullApi> sbpApiProvider, Provider<CommonLimitsApi> limitsApiProvider, Provider<CommonIdentificationApi> identificationApiProvider, Provider<SbpReplenishApi> sbpReplenishApiProvider, Provider<ClaimTitled> claimCommonProvider, Provider<Logger2> qLoggerProvider, Provider<KNWalletAnalytics> walletAnalyticsProvider) {
        return new SbpReplenishViewModelFactory(sbpReplenishViewModelModule, sbpApiProvider, limitsApiProvider, identificationApiProvider, sbpReplenishApiProvider, claimCommonProvider, qLoggerProvider, walletAnalyticsProvider);
    }

    /**
     * Static path that works without providers. If the module returns null, this throws
     * NullPointerException instead of returning it.
     */
    public static SbpReplenishViewModel provideViewModel(SbpReplenishViewModelModule sbpReplenishViewModelModule, SbpPullApi sbpPullApi, CommonLimitsApi commonLimitsApi, CommonIdentificationApi commonIdentificationApi, SbpReplenishApi sbpReplenishApi, ClaimTitled claimTitled, Logger2 logger2, KNWalletAnalytics kNWalletAnalytics) {
        return Preconditions.checkNotNullFromProvides(sbpReplenishViewModelModule.provideSbpReplenishViewModel(sbpPullApi, commonLimitsApi, commonIdentificationApi, sbpReplenishApi, claimTitled, logger2, kNWalletAnalytics));
    }

    @Override
    public SbpReplenishViewModel get() {
        // The provider calls run left to right before the module is called. When the root's
        // dependency providers are used, a null from any dependency getter throws
        // NullPointerException before the module runs.
        return provideViewModel(this.module, this.sbpApiProvider.get(), this.limitsApiProvider.get(), this.identificationApiProvider.get(), this.sbpReplenishApiProvider.get(), this.claimCommonProvider.get(), this.qLoggerProvider.get(), this.walletAnalyticsProvider.get());
    }
}
