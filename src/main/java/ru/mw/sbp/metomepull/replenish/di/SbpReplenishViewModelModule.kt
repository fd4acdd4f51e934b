/*
 * Provides the main replenish view model from the APIs, login repository, logger and analytics
 * supplied by the dependencies interface.
 */
package ru.mw.sbp.metomepull.replenish.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi
import ru.mw.common.sbp.me2meReplenishment.mainReplenish.viewModel.SbpReplenishViewModel
import ru.mw.qlogger.Logger2

@Module
class SbpReplenishViewModelModule {

    /**
     * Scoped to SbpReplenishScope, so the root component caches one view model. Every
     * SbpReplenishViewModelComponent taken from that root gets the same instance.
     */
    @Provides
    @SbpReplenishScope
    fun provideSbpReplenishViewModel(
        sbpPullApi: SbpPullApi,
        limitsApi: CommonLimitsApi,
        identificationApi: CommonIdentificationApi,
        replenishApi: SbpReplenishApi,
        loginRepository: LoginRepository,
        logger: Logger2,
        analytics: KNWalletAnalytics
    ): SbpReplenishViewModel {
        // Constructor order differs from the parameter order, with replenishApi first, so
        // reordering must follow the view model's constructor.
        return SbpReplenishViewModel(replenishApi, sbpPullApi, limitsApi, identificationApi, loginRepository, logger, analytics)
    }

}
