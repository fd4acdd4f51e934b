/*
 * Backs LoanInfoDependencies with ten constructor-supplied collaborators for loan info screens:
 * APIs, status repository, analytics, logging, file download and saving, identification and a
 * feature flag provider. Getters are plain pass-throughs without a get prefix, following that
 * interface's naming. Each call returns the same object, so state held by, for example, the status
 * repository is shared by everyone using this instance.
 */
package app.credit.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.info.api.CreditInfoApi
import ru.mw.common.credit.info.api.LoanStaticApi
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.utils.PdfSaver
import ru.mw.credit.info.di.LoanInfoDependencies
import ru.mw.credit.info.loanInfo.FlagProvider
import ru.mw.qlogger.Logger

class CreditInfoDependenciesImpl(
    private val loanStaticApi: LoanStaticApi,
    private val creditInfoApi: CreditInfoApi,
    private val creditStatusRepository: CreditStatusRepository,
    private val analytics: KNWalletAnalytics,
    private val loginRepository: ClaimTitled,
    private val logger: Logger,
    private val downloadFileApi: DownloadFileApi,
    private val fileSaver: PdfSaver,
    private val identificationApi: CommonIdentificationApi,
    private val payCreditUsePayinFeatureModule: FlagProvider
) : LoanInfoDependencies {

    override fun loginRepository(): ClaimTitled = loginRepository

    /**
     * Logger here, not Logger2 or QLogger as in the other credit dependency classes; the override
     * fixes which one.
     */
    override fun logger(): Logger = logger

    override fun identificationApi(): CommonIdentificationApi = identificationApi

    override fun fileSaver(): PdfSaver = fileSaver

    override fun payinFeatureModule(): FlagProvider = payCreditUsePayinFeatureModule

    override fun creditStatusRepository(): CreditStatusRepository = creditStatusRepository

    override fun downloadFileApi(): DownloadFileApi = downloadFileApi

    override fun analytics(): KNWalletAnalytics = analytics

    override fun loanStaticApi(): LoanStaticApi = loanStaticApi

    override fun creditInfoApi(): CreditInfoApi = creditInfoApi
}
