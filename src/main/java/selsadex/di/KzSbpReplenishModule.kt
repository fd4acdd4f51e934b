/*
 * Dagger bindings for the replenish screen: the limit repository is built from the limits and
 * balance APIs, and that binding then feeds the view model provider together with login, invoice,
 * analytics and logging dependencies.
 */
package selsadex.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepository
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepositoryProd
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.KzSbpReplenishViewModel
import ru.mw.qlogger.Logger2
import app.marker2.RuntimeMarkerB

@Module
class KzSbpReplenishModule {

    /**
     * Requests for KzLimitRepository receive KzLimitRepositoryProd, and RuntimeMarkerB here
     * matches the annotation on the component and on the view model provider.
     */
    @Provides
    @RuntimeMarkerB
    fun provideKzSbpReplenishApi(
        limitsApi: CommonLimitsApi,
        balanceApi: BalanceApi,
    ): KzLimitRepository = KzLimitRepositoryProd(limitsApi, balanceApi)

    /**
     * Arguments are passed in constructor order. SelsaDexInvoiceRepository is not provided in
     * this module, so another binding must supply it.
     */
    @Provides
    @RuntimeMarkerB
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
