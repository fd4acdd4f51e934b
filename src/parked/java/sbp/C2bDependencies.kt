package sbp

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.common.transaction.api.TransactionApi
import ru.mw.common.utils.PdfSaver
import ru.mw.qlogger.Logger2
import ru.mw.sbp.c2b.di.SbpC2bDependencies
import app.limits.repository.LimitsRepository
import redirecting.feature.RedirectingViewProvider

/**
 * Pass-through for the C2B feature: every getter returns its constructor value unchanged, so
 * repeated calls give the same instance and nothing is built lazily.
 */
class C2bDependencies(
    private val historyApi: TransactionApi,
    private val limitRepository: LimitsRepository,
    private val balanceApi: BalanceApi,
    private val elmevikApi: ElmevikApi,
    private val c2bApi: C2bApi,
    private val identificationApi: CommonIdentificationApi,
    private val udid: Udid,
    private val fileSaver: PdfSaver,
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val knAnalytics: KNWalletAnalytics,
    private val redirectingFeature: RedirectingViewProvider,
) : SbpC2bDependencies {
    /**
     * Interface name and field differ; this must stay the ClaimTitled passed as loginRepository.
     */
    override fun getClaimCommon(): ClaimTitled {
        return loginRepository
    }

    override fun getLogger(): Logger2 {
        return logger
    }

    override fun getWalletAnalytics(): KNWalletAnalytics {
        return knAnalytics
    }

    override fun getIdentificationApi(): CommonIdentificationApi {
        return identificationApi
    }

    /**
     * Despite the name, this returns the PdfSaver passed as fileSaver.
     */
    override fun getFormatter(): PdfSaver {
        return fileSaver
    }

    override fun getBalanceApi(): BalanceApi {
        return balanceApi
    }

    /**
     * Returns the Udid passed in; no view model is created here.
     */
    override fun getC2bPaymentViewModel(): Udid {
        return udid
    }

    /**
     * The transaction API is the object passed as historyApi.
     */
    override fun getTransactionApi(): TransactionApi {
        return historyApi
    }

    override fun getLimitRepository(): LimitsRepository {
        return limitRepository
    }

    override fun getElmevikApi(): ElmevikApi {
        return elmevikApi
    }

    override fun getC2bApi(): C2bApi {
        return c2bApi
    }

    override fun getRedirectingFeature(): RedirectingViewProvider {
        return redirectingFeature
    }
}
