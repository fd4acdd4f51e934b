/*
 * Services that the replenish component needs from outside; the scope holder resolves an
 * implementation of this interface from the application context. Each getter becomes a binding
 * available to every module and subcomponent of the replenish graph.
 */
package ru.mw.sbp.metomepull.replenish.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi
import ru.mw.qlogger.Logger2

interface SbpReplenishDependencies {

    fun getLoginRepository(): LoginRepository

    fun getLogger(): Logger2

    fun getAnalytics(): KNWalletAnalytics

    fun getIdentificationApi(): CommonIdentificationApi

    fun getSbpPullApi(): SbpPullApi

    fun getBalanceApi(): BalanceApi

    fun getLimitsApi(): CommonLimitsApi

    fun getSelsaDexApi(): SelsaDexInvoiceRepository

    fun getReplenishApi(): SbpReplenishApi

}
