/*
 * Supplies the address-search API and view model, both marked RuntimeMarkerB. The API sits on a
 * native HTTP client that is wired to the expired-token notifier and wrapped in a Ktor client
 * factory with a fixed base URL. The view model then combines that API with the logger, the
 * analytics object and the optional excluded-regions list.
 */
package app.address.factory

import app.auth.retry.ExpiredTokenNotifier
import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import javax.inject.Named
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.search.address.api.IxvaRenApi2
import ru.mw.common.search.address.api.IxvaRenApiProd
import ru.mw.common.search.address.viewModel.IxvaRenViewModel
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.Logger2

@Module
class IxvaRenModule {

    @Provides
    @RuntimeMarkerB
    fun provideIxvaRenApi(expiredTokenNotifier: ExpiredTokenNotifier): IxvaRenApi2 {
        // Each call creates a new ClientFactory and a new client, so nothing here shares a client
        // between provided APIs.
        val client = ClientFactory().getNativeClient(expiredTokenNotifier, true)
        val ktorClientFactory = KtorClientFactory(client, "https://edge.wallet.example/")

        return IxvaRenApiProd(ktorClientFactory)
    }

    @Provides
    @RuntimeMarkerB
    fun provideIxvaRenViewModel(
            ixvaRenApi: IxvaRenApi2,
            logger: Logger2,
            knAnalytic: KNWalletAnalytics,
            @Named("excludeRegions") excludeRegions: List<String>?
    ): IxvaRenViewModel {
        // The arguments follow the view model's constructor order, and excludeRegions is passed
        // through unchanged, null included.
        return IxvaRenViewModel(
                ixvaRenApi,
                logger,
                knAnalytic,
                excludeRegions
        )
    }

}
