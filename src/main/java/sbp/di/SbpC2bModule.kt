package sbp.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepository
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepositoryProd
import ru.mw.common.sbp.c2bRedirectingScreen.viewModel.SbpC2BRedirectingScreenViewModel
import ru.mw.qlogger.Logger2

/**
 * The C2B redirecting screen's bindings (DaggerSbpC2bComponent's RedirectingComponentImpl, through
 * SbpC2bInfoRepositoryFactory and SbpC2BRedirectingScreenViewModelFactory): one QR info repository
 * and the view model that reads it.
 */
@Module
class SbpC2bModule {

    @Provides
    fun provideSbpC2bInfoRepository(): SbpC2bInfoRepository = SbpC2bInfoRepositoryProd()

    @Provides
    fun provideViewModel(
        repository: SbpC2bInfoRepository,
        claim: ClaimTitled,
        analytics: KNWalletAnalytics,
        logger: Logger2,
        api: C2bApi
    ): SbpC2BRedirectingScreenViewModel = SbpC2BRedirectingScreenViewModel(repository, claim, analytics, logger, api)
}
