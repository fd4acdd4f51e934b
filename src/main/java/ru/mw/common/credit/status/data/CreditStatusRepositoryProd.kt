/*
 * Turns the flat status response from CreditStatusApi into one typed CreditStatusResponseDto
 * subtype and keeps the last result in memory. status() checks the cached value first, then calls
 * the API with the login repository's title as the person id, picks a subtype by the status
 * string, stores it and returns it. The cache is written only after both the fetch and the mapping
 * succeed, so a failed call leaves the earlier value in place. Callers reach the cache only by
 * passing forceUpdate = false.
 */
package ru.mw.common.credit.status.data

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.coroutineScope

import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.status.data.api.ApplicationApprovedStatusResponseDto
import ru.mw.common.credit.status.data.api.ApplicationDeclinedStatusResponseDto
import ru.mw.common.credit.status.data.api.ApplicationDraftStatusResponseDto
import ru.mw.common.credit.status.data.api.ApplicationNeedAgreementStatusResponseDto
import ru.mw.common.credit.status.data.api.ApplicationProcessingStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractActiveExpiredStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractActivePaymentTodayStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractActiveStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractClosedStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractDraftStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractRepaidStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractSignedStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractSoldOnCessionStatusResponseDto
import ru.mw.common.credit.status.data.api.ContractTerminatedStatusResponseDto
import ru.mw.common.credit.status.data.api.CreditConditionAvailableResponseDto
import ru.mw.common.credit.status.data.api.CreditStatusResponseDto
import ru.mw.common.credit.status.data.api.OfferAvailableStatusResponseDto
import ru.mw.common.credit.status.data.api.OfferNotAvailableStatusResponseDto

/**
 * The cache lives in each instance, so callers must share one instance for the cached status to be
 * reused.
 */
class CreditStatusRepositoryProd(
    private val api: CreditStatusApi,
    val loginRepository: ClaimTitled
) : CreditStatusRepository {

    /**
     * Null until the first successful fetch. The read and the write are separate atomic
     * operations, so two concurrent refreshes can both call the API, and the later set wins.
     */
    private val cachedStatus = AtomicReference<CreditStatusResponseDto?>(null)

    /**
     * The default for forceUpdate comes from the interface, so status() refetches while
     * status(false) can reuse the cache. Example: status(false) on an empty cache fetches and
     * stores; a second status(false) returns that same object with no network call; status() then
     * fetches again and replaces it. coroutineScope starts no child coroutines here; it gives the
     * label for the early return.
     */
    override suspend fun status(forceUpdate: Boolean): CreditStatusResponseDto =
        coroutineScope {
            // Read once, so the null check and the returned value refer to the same snapshot.
            val currentStatus = cachedStatus.get()
            // The cached status is returned unless a refresh is requested
            if (currentStatus != null && !forceUpdate) {
                // Returns the same cached instance each time, not a copy.
                return@coroutineScope currentStatus
            }
            // Suspends on the network call; a CommonRuntimeException or a cancellation propagates
            // out of status() and leaves the cache untouched.
            val dtoFull = api.status(loginRepository.title)
            // Matching is exact and case-sensitive, so a status such as "offer_available" falls to
            // the else branch. Some branches assert with !! that fields are present:
            // CREDIT_CONDITION_AVAILABLE needs creditConditions, OFFER_AVAILABLE needs tariff, and
            // CONTRACT_DRAFT, CONTRACT_ACTIVE_PAYMENT_TODAY, CONTRACT_ACTIVE, CONTRACT_REPAID,
            // CONTRACT_SIGNED and CONTRACT_ACTIVE_EXPIRED need both contract and creditor. A
            // missing field throws a NullPointerException before anything is cached.
            // CONTRACT_CLOSED passes contract through without the assertion, and the uid fields
            // are copied unchecked.
            val dto: CreditStatusResponseDto = when (dtoFull.status) {
                "CREDIT_CONDITION_AVAILABLE" ->
                    CreditConditionAvailableResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        creditConditions = dtoFull.creditConditions!!
                    )
                "OFFER_AVAILABLE" ->
                    OfferAvailableStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        offerUid = dtoFull.offerUid,
                        tariff = dtoFull.tariff!!
                    )
                "OFFER_NOT_AVAILABLE" ->
                    OfferNotAvailableStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details
                    )
                "APPLICATION_NEED_AGREEMENT" ->
                    ApplicationNeedAgreementStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        applicationUid = dtoFull.applicationUid
                    )
                "APPLICATION_DECLINED" ->
                    ApplicationDeclinedStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        applicationUid = dtoFull.applicationUid,
                        declineReason = dtoFull.declineReason
                    )
                "APPLICATION_APPROVED" ->
                    ApplicationApprovedStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        applicationUid = dtoFull.applicationUid
                    )
                "CONTRACT_DRAFT" ->
                    ContractDraftStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        contractUid = dtoFull.contractUid,
                        contract = dtoFull.contract!!,
                        creditor = dtoFull.creditor!!
                    )
                "CONTRACT_ACTIVE_PAYMENT_TODAY" ->
                    ContractActivePaymentTodayStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        contractUid = dtoFull.contractUid,
                        contract = dtoFull.contract!!,
                        creditor = dtoFull.creditor!!
                    )
                "CONTRACT_ACTIVE" ->
                    ContractActiveStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        contractUid = dtoFull.contractUid,
                        contract = dtoFull.contract!!,
                        creditor = dtoFull.creditor!!
                    )
                "CONTRACT_CLOSED" ->
                    ContractClosedStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        contractUid = dtoFull.contractUid,
                        contract = dtoFull.contract
                    )
                "APPLICATION_DRAFT" ->
                    ApplicationDraftStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        applicationUid = dtoFull.applicationUid
                    )
                "CONTRACT_REPAID" ->
                    ContractRepaidStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        contractUid = dtoFull.contractUid,
                        contract = dtoFull.contract!!,
                        creditor = dtoFull.creditor!!
                    )
                "CONTRACT_TERMINATED" ->
                    ContractTerminatedStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        contractUid = dtoFull.contractUid
                    )
                "CONTRACT_SIGNED" ->
                    ContractSignedStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        contractUid = dtoFull.contractUid,
                        contract = dtoFull.contract!!,
                        creditor = dtoFull.creditor!!
                    )
                "CONTRACT_ACTIVE_EXPIRED" ->
                    ContractActiveExpiredStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        contractUid = dtoFull.contractUid,
                        contract = dtoFull.contract!!,
                        creditor = dtoFull.creditor!!
                    )
                "APPLICATION_PROCESSING" ->
                    ApplicationProcessingStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        applicationUid = dtoFull.applicationUid
                    )
                "CONTRACT_SOLD_ON_CESSION" ->
                    ContractSoldOnCessionStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details,
                        contractUid = dtoFull.contractUid
                    )
                // Unknown statuses are shown as an unavailable offer
                else ->
                    OfferNotAvailableStatusResponseDto(
                        userMessage = dtoFull.userMessage,
                        details = dtoFull.details
                    )
            }
            // Written only after the mapping succeeds, so an exception above leaves the previous
            // cached status, or null, in place.
            cachedStatus.set(dto)
            // Becomes the coroutineScope result; it is the same object that is now cached.
            dto
        }
}
