/*
 * Contract the online catalog component needs from its host: login repository, logger, wallet
 * analytics and the catalog API.
 */
package ru.mw.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.online_catalog.api.CatalogApi
import ru.mw.qlogger.QLogger

interface ProviderDependencies {

    fun loginRepository(): LoginRepository

    fun logger(): QLogger

    fun knWalletAnalytics(): KNWalletAnalytics

    fun providersCatalogApi(): CatalogApi
}
