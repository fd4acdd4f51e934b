/*
 * A Dagger module that builds one catalog API per account scope. It then wraps that API, together
 * with a logger, analytics and a ClaimTitled, into the provider dependencies object. Dagger feeds
 * the CatalogApi from the first method into the second, so both come from the same scoped
 * instance.
 */
package app.di.account2

import app.auth.retry.ExpiredTokenNotifier
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.common.online_catalog.api.ProvidersCatalogApiProd
import ru.mw.di.ProviderDependencies
import ru.mw.di.ProviderDependenciesImpl
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.QLogger
import scopes.AccountScope

@Module
class ProvidersModule {

    @Provides
    @AccountScope
    fun createCatalogApi(expiredTokenNotifier: ExpiredTokenNotifier): CatalogApi {
        return ProvidersCatalogApiProd(
                KtorClientFactory(
                        ClientFactory().getNativeClient(expiredTokenNotifier, true),
                        "https://edge.wallet.example/"
                )
        )
    }

    @Provides
    @AccountScope
    fun createWalletDependencies(loginRepository: ClaimTitled,
                                 providersCatalogApi: CatalogApi,
                                 logger: QLogger,
                                 knAnalytics: KNWalletAnalytics): ProviderDependencies {
        return ProviderDependenciesImpl(loginRepository, providersCatalogApi, logger, knAnalytics)
    }

}
