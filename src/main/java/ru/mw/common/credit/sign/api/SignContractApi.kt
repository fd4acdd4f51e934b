/*
 * Declares the suspend operations for signing a credit contract: loading a person's active credit
 * conditions, creating a contract, sending, resending and confirming its OTP, fetching its PDF and
 * listing SBP banks. Every contract-level call addresses the contract by personId plus
 * contractUid.
 */
package ru.mw.common.credit.sign.api

import kotlin.coroutines.cancellation.CancellationException
import ru.mw.common.base.error.CommonRuntimeException
import ru.mw.common.credit.sign.issuingType.data.SignSbpBank

interface SignContractApi {

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getActiveCreditConditions(
        personId: Long
    ): List<CreditConditionDto>

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun createContract(
        personId: Long,
        request: CreateContractRequestDto
    ): CreateContractResponseDto

    /**
     * Returns nothing, so success is signalled only by the absence of an exception.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun sendOtp(
        personId: Long,
        contractUid: String,
        request: SendContractOtpRequestDto
    )

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun resendOtp(
        personId: Long,
        contractUid: String,
        request: ResendContractOtpRequestDto
    )

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun confirmContract(
        personId: Long,
        contractUid: String,
        request: ConfirmContractRequestDto
    )

    /**
     * The result is nullable, so callers must handle a missing PDF.
     */
    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getContractPdf(
        personId: Long,
        contractUid: String
    ): ByteArray?

    @Throws(CommonRuntimeException::class, CancellationException::class)
    suspend fun getSbpMembers(): List<SignSbpBank>?

}
