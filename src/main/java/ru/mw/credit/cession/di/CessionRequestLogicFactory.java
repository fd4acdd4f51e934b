/*
 * Dagger factory that builds a CessionInfoRepository from a CessionInfoService, a CessionStaticApi
 * and an AuthSession via CessionNetworkModule.provideCessionRepository. Each get() resolves the
 * session again, so the repository is built with whichever session the provider yields at call
 * time.
 */
package ru.mw.credit.cession.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.common.credit.cession.api.CessionInfoService;
import ru.mw.common.credit.cession.api.CessionStaticApi;
import ru.mw.common.credit.cession.logic.CessionInfoRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CessionRequestLogicFactory implements Factory<CessionInfoRepository> {
    private final CessionNetworkModule module;

    private final Provider2<CessionInfoService> apiProvider;

    /**
     * repositoryProvider supplies the CessionStaticApi, which is passed second to the module.
     */
    private final Provider2<CessionStaticApi> repositoryProvider;

    /**
     * accountProvider supplies the AuthSession, which is passed last.
     */
    private final Provider2<AuthSession> accountProvider;

    public CessionRequestLogicFactory(CessionNetworkModule module,
                                      Provider2<CessionInfoService> apiProvider,
                                      Provider2<CessionStaticApi> repositoryProvider,
                                      Provider2<AuthSession> accountProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.repositoryProvider = repositoryProvider;
        this.accountProvider = accountProvider;
    }

    public static CessionRequestLogicFactory create(CessionNetworkModule module,
                                                    Provider2<CessionInfoService> apiProvider,
                                                    Provider2<CessionStaticApi> repositoryProvider,
                                                    Provider2<AuthSession> accountProvider) {
        return new CessionRequestLogicFactory(module, apiProvider, repositoryProvider, accountProvider);
    }

    public static CessionInfoRepository provideCessionRequestLogic(CessionNetworkModule module,
                                                                   CessionInfoService api,
                                                                   CessionStaticApi staticApi,
                                                                   AuthSession account) {
        // Arguments go as service, static api and session, and a null module result throws a
        // NullPointerException instead of reaching injection.
        return Preconditions.checkNotNullFromProvides(module.provideCessionRepository(api, staticApi, account));
    }

    @Override
    public CessionInfoRepository get() {
        // Resolves the service, static api and session in that order on every call, and this class
        // caches nothing.
        return provideCessionRequestLogic(module, apiProvider.get(), repositoryProvider.get(), accountProvider.get());
    }
}
