package selsadex.di

import f7.h_2
import f7.i_2
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepository
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepositoryProd
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.KzSbpReplenishViewModel
import ru.mw.qlogger.Logger2
import app.marker2.b_2

@h_2
class KzSbpReplenishModule {

    /**
     * Binds the KzLimitRepository interface to KzLimitRepositoryProd, built from the limits and
     * balance APIs.
     */
    @i_2
    @b_2
    fun provideKzSbpReplenishApi(
        limitsApi: CommonLimitsApi,
        balanceApi: BalanceApi,
    ): KzLimitRepository = KzLimitRepositoryProd(limitsApi, balanceApi)

    /**
     * Arguments are passed in constructor order. SelsaDexInvoiceRepository is not provided in
     * this module, so another binding must supply it.
     */
    @i_2
    @b_2
    fun provideKzSbpReplenishViewModel(
        loginRepository: ClaimTitled,
        selsaDexApi: SelsaDexInvoiceRepository,
        kzLimitRepository: KzLimitRepository,
        analytics: KNWalletAnalytics,
        logger: Logger2,
    ): KzSbpReplenishViewModel = KzSbpReplenishViewModel(
        loginRepository,
        selsaDexApi,
        kzLimitRepository,
        analytics,
        logger
    )
}
