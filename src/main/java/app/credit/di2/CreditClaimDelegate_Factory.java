/*
 * Builds the ClaimDependencies bundle for the credit claim flow by resolving eight providers and
 * passing their values to CreditModule.provideClaimComponent. Several inputs are the same types
 * that sibling factories in this package produce: ClaimApi, ClaimStaticApi, DownloadFileApi,
 * PdfSaver and CreditStatusRepository. get() resolves every provider on each call and then
 * delegates to the static proxy, which rejects a null result; nothing is cached here.
 */
package app.credit.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import app.di2.Provider2;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.api.DownloadFileApi;
import ru.mw.common.credit.claim.api.ClaimApi;
import ru.mw.common.credit.claim.api.ClaimStaticApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.credit.status.data.CreditStatusRepository;
import ru.mw.common.utils.PdfSaver;
import ru.mw.credit.claim.di.ClaimDependencies;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CreditClaimDelegate_Factory implements Factory<ClaimDependencies> {
    private final CreditModule module;
    private final Provider2<ClaimTitled> screenProvider;
    private final Provider2<QLogger> qLoggerProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;
    private final Provider2<ClaimApi> claimApiProvider;
    /**
     * Field names do not follow the bound types: commonApiProvider supplies the DownloadFileApi,
     * utilsProvider the PdfSaver, and statusDataProvider the CreditStatusRepository.
     */
    private final Provider2<DownloadFileApi> commonApiProvider;
    private final Provider2<ClaimStaticApi> claimStaticApiProvider;
    private final Provider2<PdfSaver> utilsProvider;
    private final Provider2<CreditStatusRepository> statusDataProvider;

    public CreditClaimDelegate_Factory(CreditModule module, Provider2<ClaimTitled> screenProvider, Provider2<QLogger> qLoggerProvider, Provider2<KNWalletAnalytics> analyticsProvider, Provider2<ClaimApi> claimApiProvider, Provider2<DownloadFileApi> commonApiProvider, Provider2<ClaimStaticApi> claimStaticApiProvider, Provider2<PdfSaver> utilsProvider, Provider2<CreditStatusRepository> statusDataProvider) {
        this.module = module;
        this.screenProvider = screenProvider;
        this.qLoggerProvider = qLoggerProvider;
        this.analyticsProvider = analyticsProvider;
        this.claimApiProvider = claimApiProvider;
        this.commonApiProvider = commonApiProvider;
        this.claimStaticApiProvider = claimStaticApiProvider;
        this.utilsProvider = utilsProvider;
        this.statusDataProvider = statusDataProvider;
    }

    /**
     * Arguments are passed in the order provideClaimComponent declares them: screen title, logger,
     * analytics, claim service, download service, static API, PDF saver, then status repository.
     */
    public static ClaimDependencies proxyProvideClaimDelegate(CreditModule instance, ClaimTitled claimTitled, QLogger qLogger, KNWalletAnalytics analytics, ClaimApi service, DownloadFileApi downloadService, ClaimStaticApi staticApi, PdfSaver pdfSaver, CreditStatusRepository statusRepository) {
        return Preconditions.checkNotNullFromProvides(instance.provideClaimComponent(claimTitled, qLogger, analytics, service, downloadService, staticApi, pdfSaver, statusRepository));
    }

    public static CreditClaimDelegate_Factory create(CreditModule module, Provider2<ClaimTitled> screenProvider, Provider2<QLogger> qLoggerProvider, Provider2<KNWalletAnalytics> analyticsProvider, Provider2<ClaimApi> claimApiProvider, Provider2<DownloadFileApi> commonApiProvider, Provider2<ClaimStaticApi> claimStaticApiProvider, Provider2<PdfSaver> utilsProvider, Provider2<CreditStatusRepository> statusDataProvider) {
        return new CreditClaimDelegate_Factory(module, screenProvider, qLoggerProvider, analyticsProvider, claimApiProvider, commonApiProvider, claimStaticApiProvider, utilsProvider, statusDataProvider);
    }

    @Override
    public ClaimDependencies get() {
        // Provider values are evaluated left to right before the module is called; if any provider
        // throws, provideClaimComponent is never reached.
        return proxyProvideClaimDelegate(this.module, this.screenProvider.get(), this.qLoggerProvider.get(), this.analyticsProvider.get(), this.claimApiProvider.get(), this.commonApiProvider.get(), this.claimStaticApiProvider.get(), this.utilsProvider.get(), this.statusDataProvider.get());
    }
}
