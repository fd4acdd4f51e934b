/*
 * Declares the internal suspend operations for working with a claim: creating it, reading and
 * updating its form, confirming it, sending and resending the OTP, and fetching agreements and
 * minimal income rules. The methods use the same request and response types as ClaimApi but take
 * no personId argument. It also adds pdfDocument, which ClaimApi does not have.
 */
package ru.mw.common.credit.claim.api

import ru.mw.common.credit.claim.model.request.ConfirmApplicationRequestDto
import ru.mw.common.credit.claim.model.request.CreateApplicationRequestDto
import ru.mw.common.credit.claim.model.request.ResendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.SendApplicationOtpRequestDto
import ru.mw.common.credit.claim.model.request.UpdateApplicationRequestDto
import ru.mw.common.credit.claim.model.response.AgreementListDto
import ru.mw.common.credit.claim.model.response.CreateApplicationResponseDto
import ru.mw.common.credit.claim.model.response.GetApplicationResponseDto
import ru.mw.common.credit.claim.model.response.MinimalIncomeRulesListDto
import ru.mw.common.credit.claim.model.response.UpdateApplicationResponseDto

/**
 * Allows to work with claims
 */
internal interface ClaimRepository {
    suspend fun createClaim(
        request: CreateApplicationRequestDto,
    ): CreateApplicationResponseDto

    suspend fun getClaim(claimUid: String): GetApplicationResponseDto

    suspend fun confirm(claimUid: String, request: ConfirmApplicationRequestDto)

    suspend fun sendOtp(claimUid: String, request: SendApplicationOtpRequestDto)

    suspend fun resendOtp(claimUid: String, request: ResendApplicationOtpRequestDto)

    suspend fun agreements(claimUid: String): AgreementListDto

    /**
     * The result comes back as raw bytes rather than a DTO, and the only input is the path; no
     * claimUid is passed.
     */
    suspend fun pdfDocument(path: String): ByteArray

    suspend fun updateClaim(
        claimUid: String,
        request: UpdateApplicationRequestDto
    ): UpdateApplicationResponseDto

    /**
     * Like ClaimApi.minimalIncome, this takes no arguments, so the rules do not depend on any
     * claim.
     */
    suspend fun minimalIncome(): MinimalIncomeRulesListDto
}
