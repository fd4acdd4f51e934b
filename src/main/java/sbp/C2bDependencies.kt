/*
 * Adapts twelve constructor arguments to the SbpC2bDependencies contract. Each of the twelve
 * getters returns one argument unchanged and does no construction or caching. Getter names and
 * field names often differ from the type returned, so the mapping goes by type. For example,
 * getTransactionApi returns historyApi and getLimitsRepository returns limitsApi.
 */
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
 * All twelve parameter types differ, so swapping two arguments at the call site fails to compile
 * instead of miswiring.
 */
class C2bDependencies(
    private val historyApi: TransactionApi,
    private val limitsApi: LimitsRepository,
    private val balanceApi: BalanceApi,
    private val elmevikCommissionApi: ElmevikApi,
    private val c2bGetPaymentApi: C2bApi,
    private val identificationApi: CommonIdentificationApi,
    private val udid: Udid,
    private val pdfSave: PdfSaver,
    private val sessionRepository: ClaimTitled,
    private val qLogger: Logger2,
    private val knAnalytics: KNWalletAnalytics,
    private val redirectingFeature: RedirectingViewProvider,
) : SbpC2bDependencies {
    /**
     * Interface name and field differ; this must stay the ClaimTitled passed as sessionRepository.
     */
    override fun getClaimCommon(): ClaimTitled {
        return sessionRepository
    }

    override fun getLogger(): Logger2 {
        return qLogger
    }

    override fun getWalletAnalytics(): KNWalletAnalytics {
        return knAnalytics
    }

    override fun getIdentificationApi(): CommonIdentificationApi {
        return identificationApi
    }

    /**
     * Despite the name, this returns the PdfSaver passed as pdfSave.
     */
    override fun getFormatter(): PdfSaver {
        return pdfSave
    }

    override fun getBalanceApi(): BalanceApi {
        return balanceApi
    }

    /**
     * Returns the Udid given at construction, even though the getter's name speaks of a view
     * model.
     */
    override fun getC2bPaymentViewModel(): Udid {
        return udid
    }

    override fun getTransactionApi(): TransactionApi {
        return historyApi
    }

    /**
     * The value held in limitsApi is a LimitsRepository, not an API client.
     */
    override fun getLimitsRepository(): LimitsRepository {
        return limitsApi
    }

    override fun getElmevikApi(): ElmevikApi {
        return elmevikCommissionApi
    }

    override fun getC2bApi(): C2bApi {
        return c2bGetPaymentApi
    }

    override fun getRedirectingViewProvider(): RedirectingViewProvider {
        return redirectingFeature
    }
}
