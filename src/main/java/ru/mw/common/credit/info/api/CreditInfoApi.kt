/*
 * Declares suspending calls that fetch the credit documents, or a repayment form url from a
 * request, for a person and contract. Both calls are declared to throw CommonRuntimeException or
 * CancellationException.
 */
package ru.mw.common.credit.info.api

import java.util.concurrent.CancellationException

import ru.mw.common.base.error.CommonRuntimeException

interface CreditInfoApi {

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun creditDocuments(personId: String, contractId: String): CreditDocumentsDto

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun repaymentFormUrl(
        personId: String,
        contractId: String,
        request: RepaymentFormUrlRequestDto,
    ): RepaymentFormUrlResponseDto

}
