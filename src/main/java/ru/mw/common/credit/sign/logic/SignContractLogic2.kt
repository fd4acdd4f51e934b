/*
 * Contract-signing operations shared by the network implementation (RemoteSignContractLogic) and
 * the fixed-data one (StubSignContractLogic). Every operation suspends.
 */
package ru.mw.common.credit.sign.logic

import ru.mw.common.credit.sign.api.ConfirmContractRequestDto
import ru.mw.common.credit.sign.api.CreateContractRequestDto
import ru.mw.common.credit.sign.api.CreateContractResponseDto
import ru.mw.common.credit.sign.api.CreditConditionDto
import ru.mw.common.credit.sign.api.ResendContractOtpRequestDto
import ru.mw.common.credit.sign.api.SendContractOtpRequestDto

interface SignContractLogic2{

    /**
     * Both implementations return loginRepository.title here. The remote one also parses that
     * value to a Long for each API call.
     */
    val userId: String

    suspend fun getActiveCreditConditions(): List<CreditConditionDto>

    suspend fun sendOtp(contractUid: String, request: SendContractOtpRequestDto)

    suspend fun getContractPdf(contractUid: String): ByteArray

    suspend fun createContract(request: CreateContractRequestDto): CreateContractResponseDto

    suspend fun resendOtp(contractUid: String, request: ResendContractOtpRequestDto)

    suspend fun confirmContract(contractUid: String, request: ConfirmContractRequestDto)
}
