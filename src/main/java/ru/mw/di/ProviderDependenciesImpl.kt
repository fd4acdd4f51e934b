/*
 * Plain implementation of ProviderDependencies that returns the four objects passed to its
 * constructor, unchanged, for the online catalog component. Each accessor returns the same
 * instance on every call.
 */
package ru.mw.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.qlogger.QLogger

class ProviderDependenciesImpl(
    private val loginRepository: LoginRepository,
    private val providersCatalogApi: CatalogApi,
    private val logger: QLogger,
    private val knAnalytics: KNWalletAnalytics
) : ProviderDependencies {
    override fun loginRepository() = loginRepository
    override fun logger() = logger
    override fun knWalletAnalytics() = knAnalytics
    override fun providersCatalogApi() = providersCatalogApi
}
