/*
 * Dagger factory that assembles CessionDependencies from five provided parts: a ClaimTitled, a
 * QLogger, a CessionStaticApi, a CessionInfoService and a CessionInfoRepository. get() resolves
 * every provider and passes the values to the static provide method, which delegates to
 * CessionNetworkModule.provideCessionDependencies. Nothing is cached here, so each get() builds
 * through the module again.
 */
package ru.mw.credit.cession.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.common.credit.cession.api.CessionInfoService;
import ru.mw.common.credit.cession.api.CessionStaticApi;
import ru.mw.common.credit.cession.logic.CessionInfoRepository;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CessionDependenciesFactory implements Factory<CessionDependencies> {
    private final CessionNetworkModule module;

    private final Provider2<ClaimTitled> claimProvider;

    private final Provider2<QLogger> loggerProvider;

    /**
     * repositoryProvider supplies the CessionStaticApi and requestLogicProvider the
     * CessionInfoRepository; values reach the module by position, not by field name.
     */
    private final Provider2<CessionStaticApi> repositoryProvider;

    private final Provider2<CessionInfoService> apiProvider;

    private final Provider2<CessionInfoRepository> requestLogicProvider;

    /**
     * Stores references only; no provider is queried until get().
     */
    public CessionDependenciesFactory(CessionNetworkModule module,
                                      Provider2<ClaimTitled> claimProvider,
                                      Provider2<QLogger> loggerProvider,
                                      Provider2<CessionStaticApi> repositoryProvider,
                                      Provider2<CessionInfoService> apiProvider,
                                      Provider2<CessionInfoRepository> requestLogicProvider) {
        this.module = module;
        this.claimProvider = claimProvider;
        this.loggerProvider = loggerProvider;
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
        this.requestLogicProvider = requestLogicProvider;
    }

    public static CessionDependenciesFactory create(CessionNetworkModule module,
                                                    Provider2<ClaimTitled> claimProvider,
                                                    Provider2<QLogger> loggerProvider,
                                                    Provider2<CessionStaticApi> repositoryProvider,
                                                    Provider2<CessionInfoService> apiProvider,
                                                    Provider2<CessionInfoRepository> requestLogicProvider) {
        return new CessionDependenciesFactory(module, claimProvider, loggerProvider, repositoryProvider, apiProvider, requestLogicProvider);
    }

    public static CessionDependencies provideCessionDependencies(CessionNetworkModule module,
                                                                 ClaimTitled claim,
                                                                 QLogger logger,
                                                                 CessionStaticApi staticApi,
                                                                 CessionInfoService api,
                                                                 CessionInfoRepository repository) {
        // The module receives claim, logger, static api, service and repository in that order, and
        // a null result throws a NullPointerException instead of being injected.
        return Preconditions.checkNotNullFromProvides(module.provideCessionDependencies(claim, logger, staticApi, api, repository));
    }

    @Override
    public CessionDependencies get() {
        // Providers are resolved left to right in argument order, so the claim comes first and the
        // repository last; a failing provider stops construction before the module is called.
        return provideCessionDependencies(module, claimProvider.get(), loggerProvider.get(), repositoryProvider.get(), apiProvider.get(), requestLogicProvider.get());
    }
}
