/*
 * Builds ClaimBusinessLogic by resolving six providers and passing their values, with the module,
 * to ClaimModule.provideClaimBusinessLogic. It is the point where the repository, static API,
 * credit status repository, logger, wallet analytics and PDF saver meet. The factory itself keeps
 * no result, so each get() runs the module method again. DaggerClaimComponent wraps it in
 * DoubleCheck, and every claim screen model factory is then given that single memoized logic.
 */
package ru.mw.credit.claim.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.api.ClaimRepository;
import ru.mw.common.credit.claim.api.ClaimStaticApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimBusinessLogic;
import ru.mw.common.credit.status.data.CreditStatusRepository;
import ru.mw.common.utils.PdfSaver;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class ClaimCommonFactory implements Factory<ClaimBusinessLogic> {
    /**
     * The module whose provideClaimBusinessLogic performs the actual construction; the providers
     * below only deliver its arguments.
     */
    private final ClaimModule claimModule;
    private final Provider2<ClaimRepository> repositoryProvider;
    private final Provider2<ClaimStaticApi> staticApiProvider;
    private final Provider2<CreditStatusRepository> statusDataProvider;
    private final Provider2<Logger2> loggerProvider;
    private final Provider2<KNWalletAnalytics> walletAnalyticsProvider;
    private final Provider2<PdfSaver> utilsProvider;

    public ClaimCommonFactory(ClaimModule claimModule, Provider2<ClaimRepository> repositoryProvider, Provider2<ClaimStaticApi> staticApiProvider, Provider2<CreditStatusRepository> statusDataProvider, Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> walletAnalyticsProvider, Provider2<PdfSaver> utilsProvider) {
        this.claimModule = claimModule;
        this.repositoryProvider = repositoryProvider;
        this.staticApiProvider = staticApiProvider;
        this.statusDataProvider = statusDataProvider;
        this.loggerProvider = loggerProvider;
        this.walletAnalyticsProvider = walletAnalyticsProvider;
        this.utilsProvider = utilsProvider;
    }

    public static ClaimCommonFactory create(ClaimModule claimModule, Provider2<ClaimRepository> repositoryProvider, Provider2<ClaimStaticApi> staticApiProvider, Provider2<CreditStatusRepository> statusDataProvider, Provider2<Logger2> loggerProvider, Provider2<KNWalletAnalytics> walletAnalyticsProvider, Provider2<PdfSaver> utilsProvider) {
        return new ClaimCommonFactory(claimModule, repositoryProvider, staticApiProvider, statusDataProvider, loggerProvider, walletAnalyticsProvider, utilsProvider);
    }

    /**
     * Checks the module's result for null and throws NullPointerException instead of returning it.
     */
    public static ClaimBusinessLogic provideClaimCommon(ClaimModule instance, ClaimRepository repository, ClaimStaticApi api, CreditStatusRepository statusData, Logger2 logger, KNWalletAnalytics walletAnalytics, PdfSaver utils) {
        return Preconditions.checkNotNullFromProvides(instance.provideClaimBusinessLogic(repository, api, statusData, logger, walletAnalytics, utils));
    }

    @Override
    public ClaimBusinessLogic get() {
        // Resolves all six dependencies in parameter order on every call. If any provider throws,
        // for example on a null from a parent getter, construction stops before the module is
        // called.
        return provideClaimCommon(this.claimModule, this.repositoryProvider.get(), this.staticApiProvider.get(), this.statusDataProvider.get(), this.loggerProvider.get(), this.walletAnalyticsProvider.get(), this.utilsProvider.get());
    }
}
