/*
 * Suspending source of the static loan notices: the expired-loan text and the repayment warning
 * with its optional link.
 */
package ru.mw.common.credit.info.api

import java.util.concurrent.CancellationException

import ru.mw.common.base.error.CommonRuntimeException

interface LoanStaticApi {

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun staticCreditExpiredText(): CreditExpiredTextPack

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun staticCreditWarningText(): CreditWarningTextPack
}
