package ru.mw.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.common.online_catalog.catalog.CatalogOnlineViewModel
import ru.mw.common.online_catalog.provider_list.ProviderListOnlineViewModel
import ru.mw.qlogger.Logger2

@f7.h_2
class CatalogOnlineModule {

    /**
     * Uses the same scope annotation as CatalogOnlineComponent. Named arguments keep the parameter
     * mapping explicit.
     */
    @f7.i_2
    @OnlineCatalogScope
    internal fun provideCatalogOnlineViewModel(
        providersCatalogApi: CatalogApi,
        qLogger: Logger2,
        knWalletAnalytics: KNWalletAnalytics
    ): CatalogOnlineViewModel =
        CatalogOnlineViewModel(
            api = providersCatalogApi,
            logger = qLogger,
            knAnalytics = knWalletAnalytics
        )

    /**
     * Takes the same three dependencies as the catalog view model, under the same scope
     * annotation.
     */
    @f7.i_2
    @OnlineCatalogScope
    internal fun provideProviderListOnlineViewModel(
        providersCatalogApi: CatalogApi,
        qLogger: Logger2,
        knWalletAnalytics: KNWalletAnalytics
    ): ProviderListOnlineViewModel =
        ProviderListOnlineViewModel(
            api = providersCatalogApi,
            logger = qLogger,
            knAnalytics = knWalletAnalytics
        )
}
