/*
 * Lists what the host graph must supply to the loan-info Dagger component; each function becomes a
 * binding that LoanInfoModule can inject.
 */
package ru.mw.credit.info.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.credit.info.api.CreditInfoApi
import ru.mw.common.credit.info.api.LoanStaticApi
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.utils.PdfSaver
import ru.mw.credit.info.loanInfo.FlagProvider
import ru.mw.qlogger.Logger

interface LoanInfoDependencies {
    fun creditStatusRepository(): CreditStatusRepository
    fun loanStaticApi(): LoanStaticApi
    fun creditInfoApi(): CreditInfoApi
    fun analytics(): KNWalletAnalytics
    fun downloadFileApi(): DownloadFileApi
    fun loginRepository(): LoginRepository
    fun fileSaver(): PdfSaver
    fun logger(): Logger
    fun identificationApi(): CommonIdentificationApi
    /**
     * The module reads isEnabled() from this provider once, when it builds the main model.
     */
    fun payinFeatureModule(): FlagProvider
}
