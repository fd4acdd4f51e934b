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
 * Holder that hands apis, logger and analytics to the replenish feature through
 * SbpReplenishDependencies. It builds nothing itself, so the caller must supply every instance.
 */
class ReplenishDependencies(override val sbpReplenishApi: SbpReplenishApi,
                            override val sbpPullApi: SbpPullApi,
                            override val limitsApi: CommonLimitsApi,
                            override val identificationApi: CommonIdentificationApi,
                            override val loginRepository: ClaimTitled,
                            override val logger: Logger2,
                            override val knAnalytics: KNWalletAnalytics,
                            override val selsaDexApi: SelsaDexInvoiceRepository,
                            override val balanceApi: BalanceApi

) : SbpReplenishDependencies
