/*
 * Supplies SbpC2bFormComponent's bindings: a production SbpC2bInfoRepository and the
 * SbpC2bFormViewModel. The view model is built from the SbpC2bInfo bound at build time plus the
 * other services Dagger resolves from the graph.
 */
package sbp.c2b.injection

import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepository
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepositoryProd
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.qlogger.Logger2
import app.limits.repository.LimitsRepository

@Module
internal class SbpC2bFormModule {

    @Provides
    @RuntimeMarkerB
    fun provideInfoRepository(): SbpC2bInfoRepository {
        return SbpC2bInfoRepositoryProd()
    }

    /**
     * Dagger's generated code passes every argument itself, so the null default on analytics never
     * applies.
     */
    @Provides
    @RuntimeMarkerB
    fun provideFormViewModel(
        sbpC2BInfo: SbpC2bInfo,
        loginRepository: LoginRepository,
        analytics: KNWalletAnalytics? = null,
        logger: Logger2,
        limitRepository: LimitsRepository,
        balanceApi : BalanceApi,
        elmevikApi: ElmevikApi,
        identificationApi: CommonIdentificationApi,
        udid: Udid,
        c2bApi: C2bApi
    ): SbpC2bFormViewModel {
        // Constructor order differs from the parameter list: identificationApi goes fourth, right
        // after analytics, and a fixed true sits before c2bApi.
        return SbpC2bFormViewModel(sbpC2BInfo, loginRepository, analytics, identificationApi, logger, limitRepository, balanceApi, elmevikApi, udid, true, c2bApi)
    }
}
