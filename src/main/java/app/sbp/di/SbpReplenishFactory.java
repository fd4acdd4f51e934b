/*
 * Assembles SbpReplenishDependencies for SbpScope from nine inputs, all forwarded to
 * SbpNetworkModule.provideReplenishFlow: the replenish and pull APIs, the limits and
 * identification APIs, a ClaimTitled, a QLogger, wallet analytics, a SelsaDexInvoiceRepository and
 * a BalanceApi. Two inputs match the outputs of sibling factories: SbpReplenishApi from
 * SbpReplenishApiFactory and SbpPullApi from SbpApiFactory. The constructor and create only store
 * the nine providers, and get() resolves all of them in one pass before building through the
 * static helper. Nothing is cached, so each get() yields whatever the module returns for freshly
 * resolved inputs.
 */
package app.sbp.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.balance.api.BalanceApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.limits.api.CommonLimitsApi;
import ru.mw.common.sbp.api.SbpPullApi;
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository;
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi;
import ru.mw.qlogger.QLogger;
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishDependencies;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.di.SbpScope")
public final class SbpReplenishFactory implements Factory<SbpReplenishDependencies> {
    /**
     * The module is used only inside the static helper. The factory holds no other state besides
     * this module and the nine providers.
     */
    private final SbpNetworkModule module;

    private final Provider2<SbpReplenishApi> sbpReplenishApiProvider;

    private final Provider2<SbpPullApi> sbpApiProvider;

    private final Provider2<CommonLimitsApi> limitsApiProvider;

    private final Provider2<CommonIdentificationApi> identificationApiProvider;

    private final Provider2<ClaimTitled> claimProvider;

    private final Provider2<QLogger> qloggerProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    /**
     * Holds the SelsaDexInvoiceRepository provider, which feeds the eighth argument of
     * provideReplenishFlow, just before balanceApi.
     */
    private final Provider2<SelsaDexInvoiceRepository> kzSbpReplenishApiProvider;

    private final Provider2<BalanceApi> balanceApiProvider;

    /**
     * All nine provider types differ, so passing them in the wrong order here or in create fails
     * to compile instead of silently mixing up dependencies.
     */
    public SbpReplenishFactory(SbpNetworkModule module,
                                         Provider2<SbpReplenishApi> sbpReplenishApiProvider,
                                         Provider2<SbpPullApi> sbpApiProvider,
                                         Provider2<CommonLimitsApi> limitsApiProvider,
                                         Provider2<CommonIdentificationApi> identificationApiProvider,
                                         Provider2<ClaimTitled> claimProvider,
                                         Provider2<QLogger> qloggerProvider,
                                         Provider2<KNWalletAnalytics> analyticsProvider,
                                         Provider2<SelsaDexInvoiceRepository> kzSbpReplenishApiProvider,
                                         Provider2<BalanceApi> balanceApiProvider) {
        this.module = module;
        this.sbpReplenishApiProvider = sbpReplenishApiProvider;
        this.sbpApiProvider = sbpApiProvider;
        this.limitsApiProvider = limitsApiProvider;
        this.identificationApiProvider = identificationApiProvider;
        this.claimProvider = claimProvider;
        this.qloggerProvider = qloggerProvider;
        this.analyticsProvider = analyticsProvider;
        this.kzSbpReplenishApiProvider = kzSbpReplenishApiProvider;
        this.balanceApiProvider = balanceApiProvider;
    }

    public static SbpReplenishFactory create(SbpNetworkModule module,
                                             Provider2<SbpReplenishApi> sbpReplenishApiProvider,
                                             Provider2<SbpPullApi> sbpApiProvider,
                                             Provider2<CommonLimitsApi> limitsApiProvider,
                                             Provider2<CommonIdentificationApi> identificationApiProvider,
                                             Provider2<ClaimTitled> claimProvider,
                                             Provider2<QLogger> qloggerProvider,
                                             Provider2<KNWalletAnalytics> analyticsProvider,
                                             Provider2<SelsaDexInvoiceRepository> kzSbpReplenishApiProvider,
                                             Provider2<BalanceApi> balanceApiProvider) {
        return new SbpReplenishFactory(module, sbpReplenishApiProvider,
                sbpApiProvider, limitsApiProvider, identificationApiProvider,claimProvider,
                qloggerProvider, analyticsProvider, kzSbpReplenishApiProvider, balanceApiProvider);
    }

    /**
     * The helper's first parameter is named module, not instance as in the other factories. It
     * takes resolved values, so a caller that already holds the nine dependencies can build
     * without providers.
     */
    public static SbpReplenishDependencies provideSbpReplenishFeature(SbpNetworkModule module,
                                                            SbpReplenishApi sbpReplenishApi,
                                                            SbpPullApi sbpApi,
                                                            CommonLimitsApi limitsApi,
                                                            CommonIdentificationApi identificationApi,
                                                            ClaimTitled claim,
                                                            QLogger logger,
                                                            KNWalletAnalytics analytics,
                                                            SelsaDexInvoiceRepository kzSbpReplenishApi,
                                                            BalanceApi balanceApi) {
        // The arguments follow provideReplenishFlow's order: replenish API, pull API, limits,
        // identification, claim, logger, analytics, invoice repository, balance. A null result
        // throws NullPointerException through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.provideReplenishFlow(sbpReplenishApi, sbpApi, limitsApi,
                identificationApi, claim, logger, analytics,  kzSbpReplenishApi, balanceApi));
    }

    @Override
    public SbpReplenishDependencies get() {
        // Java evaluates the arguments left to right, so sbpReplenishApiProvider runs first and
        // balanceApiProvider last. If any provider throws, the later ones are not called and the
        // module method is never reached.
        return provideSbpReplenishFeature(module, sbpReplenishApiProvider.get(),
                sbpApiProvider.get(), limitsApiProvider.get(),
                identificationApiProvider.get(), claimProvider.get(),
                qloggerProvider.get(), analyticsProvider.get(),
                kzSbpReplenishApiProvider.get() ,balanceApiProvider.get());
    }
}
