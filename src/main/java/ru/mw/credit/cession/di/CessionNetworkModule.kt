/*
 * Supplies the app-wide cession networking and the dependency bundle that CessionComponent
 * consumes. Each API wraps an OkHttp client in a KtorClientFactory tied to a fixed base address.
 * The info API uses a client built with the expired-token notifier, and the static API uses the
 * separate static client. The repository and the dependency bundle are then assembled from these
 * APIs, each once per AppScope.
 */
package ru.mw.credit.cession.di

import app.auth.retry.ExpiredTokenNotifier
import app.credit.di.CessionDependenciesImpl
import dagger.Module
import dagger.Provides
import ru.mw.authentication.objects.AuthSession
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.cession.api.CessionInfoApiProd
import ru.mw.common.credit.cession.api.CessionInfoService
import ru.mw.common.credit.cession.api.CessionInfoStaticApiProd
import ru.mw.common.credit.cession.api.CessionStaticApi
import ru.mw.common.credit.cession.logic.CessionInfoRepository
import ru.mw.common.credit.cession.logic.CessionInfoRepositoryProd
import ru.mw.common.network.KtorClientFactory
import ru.mw.credit.data.ClaimAccountLabelProvider
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.logger.QLogger
import scopes.AppScope

@Module
class CessionNetworkModule {

    @Provides
    @AppScope
    fun provideCessionInfoApi(expiredTokenNotifier: ExpiredTokenNotifier): CessionInfoService {
        // The notifier goes into the client, so requests made through the info API can report
        // expired tokens to it.
        val okHttpClient = ClientFactory().getNativeClient(expiredTokenNotifier, true)
        val clientFactory = KtorClientFactory(okHttpClient, "https://edge.payments.example/")
        return CessionInfoApiProd(clientFactory)
    }

    @Provides
    @AppScope
    fun provideCessionStaticApi(): CessionStaticApi {
        val client = ClientFactory().nativeStaticClient
        val clientFactory = KtorClientFactory(client, "https://static.payments.example/")
        return CessionInfoStaticApiProd(clientFactory)
    }

    @Provides
    @AppScope
    fun provideCessionDependencies(
            loginRepository: ClaimTitled,
            logger: QLogger,
            cessionStaticApi: CessionStaticApi,
            cessionInfoApi: CessionInfoService,
            cessionRepository: CessionInfoRepository,
    ): CessionDependencies {
        // The arguments are passed positionally, so their order must match the
        // CessionDependenciesImpl constructor.
        return CessionDependenciesImpl(
                loginRepository, logger, cessionStaticApi, cessionInfoApi, cessionRepository
        )
    }

    @Provides
    @AppScope
    fun provideCessionRepository(
            cessionInfoApi: CessionInfoService,
            cessionStaticApi: CessionStaticApi,
            accountStorage: AuthSession
    ): CessionInfoRepository {
        // The session is wrapped in a ClaimAccountLabelProvider for the repository's third
        // argument, so this repository does not use the injected ClaimTitled that CessionModule
        // passes.
        return CessionInfoRepositoryProd(cessionInfoApi, cessionStaticApi,
                ClaimAccountLabelProvider(accountStorage))
    }
}
