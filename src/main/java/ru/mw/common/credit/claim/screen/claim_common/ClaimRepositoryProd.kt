/*
 * Implements ClaimRepository by forwarding each credit-claim operation to ClaimApi, passing
 * loginRepository.title as the first argument to every ClaimApi call except minimalIncome. The
 * create and update calls first have uidStorage complete the request. After create, get and update
 * return, the application in the response is handed back to uidStorage.storeUids, so later
 * requests are filled from the latest server response. Every method runs its work inside
 * coroutineScope, so a failed API call propagates to the caller as an exception.
 */
package ru.mw.common.credit.claim.screen.claim_common

import kotlinx.coroutines.coroutineScope
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.credit.claim.api.ClaimApi
import ru.mw.common.credit.claim.api.ClaimRepository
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
import credit.claim.CreditClaimApi

/**
 * uidStorage is a CreditClaimApi used here only for fillCreateRequest, fillUpdateRequest and
 * storeUids.
 */
internal class ClaimRepositoryProd(
    val loginRepository: LoginRepository,
    val api: ClaimApi,
    val downloadFileApi: DownloadFileApi,
    val uidStorage: CreditClaimApi
) : ClaimRepository {
    override suspend fun agreements(applicationId: String): AgreementListDto {
        return coroutineScope {
            api.agreements(loginRepository.title, applicationId)
        }
    }

    override suspend fun confirm(applicationId: String, request: ConfirmApplicationRequestDto) {
        coroutineScope {
            api.confirmClaim(loginRepository.title, applicationId, request)
        }
    }

    /**
     * The order is fill, send, store. If api.createClaim throws, storeUids is never reached, so
     * stored uids keep their previous values.
     */
    override suspend fun createClaim(request: CreateApplicationRequestDto): CreateApplicationResponseDto {
        return coroutineScope {
            // need to fill in uids
            val complete = uidStorage.fillCreateRequest(request)
            val responseDto = api.createClaim(loginRepository.title, complete)
            // store uids from dto
            uidStorage.storeUids(responseDto.application)
            responseDto
        }
    }

    /**
     * Every successful fetch replaces the stored uids with those from the returned application,
     * even though nothing is sent.
     */
    override suspend fun getClaim(applicationId: String): GetApplicationResponseDto {
        return coroutineScope {
            val getApplicationResponseDto = api.getClaim(loginRepository.title, applicationId)
            // storing new values for uids from response dto
            uidStorage.storeUids(getApplicationResponseDto.application)
            getApplicationResponseDto
        }
    }

    /**
     * The only ClaimApi call here made without loginRepository.title or an application id.
     */
    override suspend fun minimalIncome(): MinimalIncomeRulesListDto {
        return coroutineScope {
            api.minimalIncome()
        }
    }

    /**
     * Uses downloadFileApi rather than ClaimApi, keyed only by applicationId, and returns the raw
     * bytes unchanged.
     */
    override suspend fun pdfDocument(applicationId: String): ByteArray {
        return coroutineScope {
            downloadFileApi.downloadFile(applicationId)
        }
    }

    override suspend fun resendOtp(applicationId: String, request: ResendApplicationOtpRequestDto) {
        return coroutineScope {
            api.resendOtp(loginRepository.title, applicationId, request)
        }
    }

    override suspend fun sendOtp(applicationId: String, request: SendApplicationOtpRequestDto) {
        return coroutineScope {
            api.sendOtp(loginRepository.title, applicationId, request)
        }
    }

    /**
     * Follows the same fill, send and store order as createClaim. applicationId is passed
     * separately from the filled request body.
     */
    override suspend fun updateClaim(
        applicationId: String,
        request: UpdateApplicationRequestDto
    ): UpdateApplicationResponseDto {
        return coroutineScope {
            // need to fill in values from storage
            val updateRequestDto = uidStorage.fillUpdateRequest(request)
            val responseDto =
                api.updateClaim(loginRepository.title, applicationId, updateRequestDto)
            // storing new values for uids from response dto
            uidStorage.storeUids(responseDto.application)
            responseDto
        }
    }
}
