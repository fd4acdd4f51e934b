package ru.mw.credit.claim.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.credit.claim.api.ClaimApi
import ru.mw.common.credit.claim.api.ClaimStaticApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.utils.PdfSaver
import ru.mw.qlogger.Logger2

/**
 * What the claim flow takes from outside; DependencyResolver finds it for ClaimScopeHolder and
 * DaggerClaimComponent reads each getter on every get().
 */
interface ClaimDependencies {
    fun getLoginRepository(): ClaimTitled
    fun getLogger(): Logger2
    fun getAnalytics(): KNWalletAnalytics
    fun getFileSaver(): PdfSaver
    fun getClaimStaticApi(): ClaimStaticApi
    fun getCreditStatusRepository(): CreditStatusRepository
    fun getDownloadFileApi(): DownloadFileApi
    fun getClaimApi(): ClaimApi
}
