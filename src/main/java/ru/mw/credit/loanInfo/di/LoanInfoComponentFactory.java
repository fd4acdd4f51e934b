/*
 * Assembles the LoanInfoDependencies object from ten collaborators, each drawn from its own
 * provider, by passing them to LoanInfoNetworkModule.provideLoanInfoInteractor. The constructor
 * and create only store the providers, and nothing is resolved until get(). get() pulls every
 * provider in a fixed order and then calls the module once. No result is cached here, so each
 * get() gathers a new set of arguments and makes a new module call. The static
 * provideLoanInfoComponent accepts already resolved values, so a caller can skip the providers
 * entirely.
 */
package ru.mw.credit.loanInfo.di;

import app.di2.Provider2;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.api.DownloadFileApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.credit.info.api.CreditInfoApi;
import ru.mw.common.credit.info.api.LoanStaticApi;
import ru.mw.common.credit.status.data.CreditStatusRepository;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.utils.PdfSaver;
import ru.mw.credit.info.di.LoanInfoDependencies;
import ru.mw.credit.info.loanInfo.FlagProvider;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LoanInfoComponentFactory implements Factory<LoanInfoDependencies> {
    /**
     * Module whose provideLoanInfoInteractor does the actual construction; the same instance is
     * used on every get().
     */
    private final LoanInfoNetworkModule module;

    private final Provider2<LoanStaticApi> loanStaticApiProvider;

    /**
     * CreditInfoApiFactory produces this type from the same module class.
     */
    private final Provider2<CreditInfoApi> creditInfoApiProvider;

    private final Provider2<CreditStatusRepository> statusDataProvider;

    private final Provider2<KNWalletAnalytics> analyticsProvider;

    private final Provider2<ClaimTitled> claimProvider;

    private final Provider2<QLogger> qloggerProvider;

    private final Provider2<DownloadFileApi> apiProvider;

    private final Provider2<PdfSaver> utilsProvider;

    private final Provider2<CommonIdentificationApi> identificationProvider;

    /**
     * LoanInfoFeatureFactory produces this type from the same module class; its value reaches the
     * module as the last argument, loanInfoFeature.
     */
    private final Provider2<FlagProvider> loanInfoProvider;

    /**
     * Stores the providers without calling any of them, so construction has no side effects; a
     * missing or failing dependency surfaces only in get().
     */
    public LoanInfoComponentFactory(LoanInfoNetworkModule module, Provider2<LoanStaticApi> loanStaticApiProvider,
                                    Provider2<CreditInfoApi> creditInfoApiProvider, Provider2<CreditStatusRepository> statusDataProvider,
                                    Provider2<KNWalletAnalytics> analyticsProvider, Provider2<ClaimTitled> claimProvider,
                                    Provider2<QLogger> qloggerProvider, Provider2<DownloadFileApi> apiProvider,
                                    Provider2<PdfSaver> utilsProvider, Provider2<CommonIdentificationApi> identificationProvider,
                                    Provider2<FlagProvider> loanInfoProvider) {
        this.module = module;
        this.loanStaticApiProvider = loanStaticApiProvider;
        this.creditInfoApiProvider = creditInfoApiProvider;
        this.statusDataProvider = statusDataProvider;
        this.analyticsProvider = analyticsProvider;
        this.claimProvider = claimProvider;
        this.qloggerProvider = qloggerProvider;
        this.apiProvider = apiProvider;
        this.utilsProvider = utilsProvider;
        this.identificationProvider = identificationProvider;
        this.loanInfoProvider = loanInfoProvider;
    }

    public static LoanInfoComponentFactory create(LoanInfoNetworkModule module, Provider2<LoanStaticApi> loanStaticApiProvider,
                                                  Provider2<CreditInfoApi> creditInfoApiProvider, Provider2<CreditStatusRepository> statusDataProvider,
                                                  Provider2<KNWalletAnalytics> analyticsProvider, Provider2<ClaimTitled> claimProvider,
                                                  Provider2<QLogger> qloggerProvider, Provider2<DownloadFileApi> apiProvider,
                                                  Provider2<PdfSaver> utilsProvider,
                                                  Provider2<CommonIdentificationApi> identificationProvider,
                                                  Provider2<FlagProvider> loanInfoProvider) {
        return new LoanInfoComponentFactory(module, loanStaticApiProvider, creditInfoApiProvider, statusDataProvider, analyticsProvider,
                claimProvider, qloggerProvider, apiProvider, utilsProvider, identificationProvider, loanInfoProvider);
    }

    /**
     * Forwards its ten values by position to provideLoanInfoInteractor and throws
     * NullPointerException if that returns null. The values themselves are not checked here, so a
     * null argument reaches the module.
     */
    public static LoanInfoDependencies provideLoanInfoComponent(LoanInfoNetworkModule module, LoanStaticApi loanStaticApi, CreditInfoApi creditInfoApi,
                                                                CreditStatusRepository statusRepository, KNWalletAnalytics analytics, ClaimTitled claim,
                                                                QLogger qlogger, DownloadFileApi api, PdfSaver utils, CommonIdentificationApi identificationApi,
                                                                FlagProvider loanInfoFeature) {
        return Preconditions.checkNotNullFromProvides(module.provideLoanInfoInteractor(loanStaticApi, creditInfoApi, statusRepository, analytics, claim, qlogger,
                api, utils, identificationApi, loanInfoFeature));
    }

    @Override
    public LoanInfoDependencies get() {
        // Every provider is called exactly once per get(), left to right in argument order. A
        // provider that throws stops the later ones from being called, and then no module call
        // happens.
        return provideLoanInfoComponent(module, loanStaticApiProvider.get(), creditInfoApiProvider.get(), statusDataProvider.get(),
                analyticsProvider.get(), claimProvider.get(), qloggerProvider.get(), apiProvider.get(), utilsProvider.get(),
                identificationProvider.get(), loanInfoProvider.get());
    }
}
