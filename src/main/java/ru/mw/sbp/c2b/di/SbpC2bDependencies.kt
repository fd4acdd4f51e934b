/*
 * Lists what the host app must provide to SbpC2bComponent, one outside service per getter, such as
 * logging, the balance, C2B and transaction APIs, limits, identification and analytics.
 * SbpC2bScopeHolder looks up an implementation at runtime through resolveDependency on the
 * application context and passes it to the component builder, so every type here can be injected
 * in the flow's subcomponents.
 */
package ru.mw.sbp.c2b.di

import app.limits.repository.LimitsRepository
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
import redirecting.feature.RedirectingViewProvider

interface SbpC2bDependencies {
    fun getLogger(): Logger2
    fun getBalanceApi(): BalanceApi
    fun getElmevikApi(): ElmevikApi
    fun getC2bApi(): C2bApi
    fun getTransactionApi(): TransactionApi
    fun getLimitsRepository(): LimitsRepository
    fun getC2bPaymentViewModel(): Udid
    fun getClaimCommon(): ClaimTitled
    fun getIdentificationApi(): CommonIdentificationApi
    fun getFormatter(): PdfSaver
    fun getRedirectingViewProvider(): RedirectingViewProvider
    fun getWalletAnalytics(): KNWalletAnalytics
}
