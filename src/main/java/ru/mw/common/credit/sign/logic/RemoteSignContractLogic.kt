/*
 * Runs each contract-signing operation by forwarding it to SignContractApi, passing the current
 * user's id as the first argument. That id is loginRepository.title parsed as a Long. The title is
 * read again on every call, so a changed login is picked up on the next request. userId returns
 * the same title unparsed, as a String.
 */
package ru.mw.common.credit.sign.logic

import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.sign.api.ConfirmContractRequestDto
import ru.mw.common.credit.sign.api.CreateContractRequestDto
import ru.mw.common.credit.sign.api.CreateContractResponseDto
import ru.mw.common.credit.sign.api.CreditConditionDto
import ru.mw.common.credit.sign.api.ResendContractOtpRequestDto
import ru.mw.common.credit.sign.api.SendContractOtpRequestDto
import ru.mw.common.credit.sign.api.SignContractApi

class RemoteSignContractLogic(val api: SignContractApi,
                              private val loginRepository: ClaimTitled): SignContractLogic2 {

    override val userId: String
        get() = loginRepository.title

    override suspend fun getActiveCreditConditions(): List<CreditConditionDto> {
        // toLong throws NumberFormatException if the title is not a decimal number (for example an
        // empty title), so every API method here fails before any request is sent.
        return api.getActiveCreditConditions(loginRepository.title.toLong())
    }

    override suspend fun sendOtp(contractUid: String, request: SendContractOtpRequestDto) {
        api.sendOtp(loginRepository.title.toLong(), contractUid, request)
    }

    override suspend fun getContractPdf(contractUid: String): ByteArray {
        // A null body from the API is turned into an IllegalStateException by error(), so callers
        // get either bytes or a thrown exception, never null.
        return api.getContractPdf(loginRepository.title.toLong(), contractUid) ?: error("No contract PDF")
    }

    override suspend fun createContract(request: CreateContractRequestDto): CreateContractResponseDto {
        return api.createContract(loginRepository.title.toLong(), request)
    }

    override suspend fun resendOtp(contractUid: String, request: ResendContractOtpRequestDto) {
        api.resendOtp(loginRepository.title.toLong(), contractUid, request)
    }

    override suspend fun confirmContract(contractUid: String, request: ConfirmContractRequestDto) {
        api.confirmContract(loginRepository.title.toLong(), contractUid, request)
    }

}
