/*
 * Dagger module that builds the online catalog's two view models from the catalog API, a logger
 * and wallet analytics. Both are scoped to OnlineCatalogScope, so one component instance keeps one
 * instance of each.
 */
package ru.mw.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.common.online_catalog.catalog.CatalogOnlineViewModel
import ru.mw.common.online_catalog.provider_list.ProviderListOnlineViewModel
import ru.mw.qlogger.Logger2
import ru.mw.qlogger.QLogger

@dagger.Module
class CatalogOnlineModule {

    @dagger.Provides
    @OnlineCatalogScope
    fun provideCatalogOnlineViewModel(
        providersCatalogApi: CatalogApi,
        qLogger: Logger2,
        knWalletAnalytics: KNWalletAnalytics
    ): CatalogOnlineViewModel =
        CatalogOnlineViewModel(
            providersCatalogApi = providersCatalogApi,
            qLogger = qLogger,
            knAnalytics = knWalletAnalytics
        )

    /**
     * Takes the same inputs as the catalog view model, except that the logger is requested as
     * QLogger rather than Logger2.
     */
    @dagger.Provides
    @OnlineCatalogScope
    fun provideProviderListOnlineViewModel(
        providersCatalogApi: CatalogApi,
        qLogger: QLogger,
        knWalletAnalytics: KNWalletAnalytics
    ): ProviderListOnlineViewModel =
        ProviderListOnlineViewModel(
            providersCatalogApi = providersCatalogApi,
            qLogger = qLogger,
            knAnalytics = knWalletAnalytics
        )
}
