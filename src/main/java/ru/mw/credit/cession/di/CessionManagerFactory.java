/*
 * Dagger factory whose product is a CessionInfoRepositoryProd, built by
 * CessionModule.provideCessionLogic from a CessionInfoService, a CessionStaticApi and a
 * ClaimTitled under the feature-module scope name. Each get() resolves the three providers and
 * calls the module again, and nothing is cached in this class.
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
import ru.mw.common.credit.cession.logic.CessionInfoRepositoryProd;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
public final class CessionManagerFactory implements Factory<CessionInfoRepositoryProd> {
    private final CessionModule module;

    private final Provider2<CessionInfoService> apiProvider;

    /**
     * repositoryProvider supplies the CessionStaticApi, which is passed second to the module.
     */
    private final Provider2<CessionStaticApi> repositoryProvider;

    private final Provider2<ClaimTitled> claimProvider;

    /**
     * Stores references only; no provider is queried until get().
     */
    public CessionManagerFactory(CessionModule module,
                                 Provider2<CessionInfoService> apiProvider,
                                 Provider2<CessionStaticApi> repositoryProvider,
                                 Provider2<ClaimTitled> claimProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
        this.claimProvider = claimProvider;
    }

    public static CessionManagerFactory create(CessionModule module,
                                               Provider2<CessionInfoService> apiProvider,
                                               Provider2<CessionStaticApi> repositoryProvider,
                                               Provider2<ClaimTitled> claimProvider) {
        return new CessionManagerFactory(module, apiProvider, repositoryProvider, claimProvider);
    }

    public static CessionInfoRepositoryProd provideCessionManager(CessionModule module,
                                                                  CessionInfoService api,
                                                                  CessionStaticApi staticApi,
                                                                  ClaimTitled claim) {
        // Here the module's provideCessionLogic returns the CessionInfoRepositoryProd; arguments
        // go as service, static api and claim, and a null result throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideCessionLogic(api, staticApi, claim));
    }

    @Override
    public CessionInfoRepositoryProd get() {
        // Providers are resolved in argument order: service, static api, then claim.
        return provideCessionManager(module, apiProvider.get(), repositoryProvider.get(), claimProvider.get());
    }
}
