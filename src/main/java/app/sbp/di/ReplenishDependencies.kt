/*
 * Gathers nine collaborators passed in at construction and exposes them through the
 * SbpReplenishDependencies getters, so replenish screens get their APIs, login repository, logger
 * and analytics from one object. Each getter hands back the stored constructor argument itself and
 * creates nothing, so every call returns the same instance.
 */
package app.sbp.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi
import ru.mw.qlogger.Logger2
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishDependencies

/**
 * The constructor order differs from the getter order, so positional callers must follow this
 * parameter list: sbpReplenishApi backs getReplenishApi and selsaDexApi backs getSelsaDexApi.
 */
class ReplenishDependencies(private val sbpReplenishApi: SbpReplenishApi,
                            private val sbpPullApi: SbpPullApi,
                            private val limitsApi: CommonLimitsApi,
                            private val identificationApi: CommonIdentificationApi,
                            private val loginRepository: ClaimTitled,
                            private val logger: Logger2,
                            private val knAnalytics: KNWalletAnalytics,
                            private val selsaDexApi: SelsaDexInvoiceRepository,
                            private val balanceApi: BalanceApi

) : SbpReplenishDependencies {
    override fun getLoginRepository(): ClaimTitled = loginRepository
    override fun getLogger(): Logger2 = logger
    override fun getAnalytics(): KNWalletAnalytics = knAnalytics
    override fun getIdentificationApi(): CommonIdentificationApi = identificationApi
    override fun getSbpPullApi(): SbpPullApi = sbpPullApi
    override fun getBalanceApi(): BalanceApi = balanceApi
    override fun getLimitsApi(): CommonLimitsApi = limitsApi
    override fun getSelsaDexApi(): SelsaDexInvoiceRepository = selsaDexApi
    override fun getReplenishApi(): SbpReplenishApi = sbpReplenishApi
}
