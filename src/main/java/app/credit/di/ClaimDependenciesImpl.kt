/*
 * Supplies the claim feature with the eight collaborators that ClaimDependencies asks for:
 * logging, analytics, claim and static APIs, file download and PDF saving, and credit status. Each
 * getter returns the constructor argument as is, so callers share one set of objects.
 */
package app.credit.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.credit.claim.api.ClaimApi
import ru.mw.common.credit.claim.api.ClaimStaticApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.utils.PdfSaver
import ru.mw.credit.claim.di.ClaimDependencies
import ru.mw.qlogger.Logger2

class ClaimDependenciesImpl(
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val knWalletAnalytics: KNWalletAnalytics,
    private val claimApi: ClaimApi,
    private val downloadFileApi: DownloadFileApi,
    private val staticApi: ClaimStaticApi,
    private val fileSaver: PdfSaver,
    private val creditStatusRepository: CreditStatusRepository
) : ClaimDependencies {

    override fun getLoginRepository(): ClaimTitled = loginRepository

    /**
     * Unlike CessionDependenciesImpl's QLogger, this is a Logger2, and its type has to agree with
     * the ClaimDependencies override.
     */
    override fun getLogger(): Logger2 = logger

    override fun getAnalytics(): KNWalletAnalytics = knWalletAnalytics

    override fun getFileSaver(): PdfSaver = fileSaver

    /**
     * The staticApi field is exposed under the longer ClaimStaticApi getter name.
     */
    override fun getClaimStaticApi(): ClaimStaticApi = staticApi

    override fun getCreditStatusRepository(): CreditStatusRepository = creditStatusRepository

    override fun getDownloadFileApi(): DownloadFileApi = downloadFileApi

    override fun getClaimApi(): ClaimApi = claimApi

}
