/*
 * Loads the user's credit status on each trigger and turns it into the item list for the loans
 * block on the main screen. execute switches to the newest load, and loadCreditStatus fetches on
 * the io scheduler, maps the response with mapToCreditState and falls back to toErrorState on any
 * failure. mapToCreditState picks an item by the response's concrete class, puts a section title
 * in front of it and reports it to analytics. Unlike the banner flow, the state always carries a
 * list, which stays empty when there is nothing to show or the load failed.
 */
package ru.mw.main.usecase

import app.banner.CreditStatusItem
import app.banner.CreditStatusItem.ApplicationStatusCompact
import app.banner.CreditStatusItem.CreditStatusSettings
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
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
import ru.mw.cards.list.presenter.item.PlainTextDataMain
import ru.mw.credit.data.CreditStatusModel
import ru.mw.exchange.usecase.UseCase
import ru.mw.main.ContentState
import ru.mw.utils.Utils
import app.analytics6.MainScreenAnalytics

/**
 * creditModel supplies the status response, and analyticsAggregator records each status that
 * produced an item.
 */
class CreditStatusUseCase(
    private val creditModel: CreditStatusModel,
    private val analyticsAggregator: MainScreenAnalytics
) : UseCase<Unit, ContentState.CreditStatusOnMainState>() {

    /**
     * switchMap drops an unfinished request when a new trigger arrives, so only the latest
     * response reaches mapToCreditState.
     */
    override fun execute(input: Observable<Unit>): Observable<ContentState.CreditStatusOnMainState> {
        return input.switchMap { loadCreditStatus(it) }
    }

    /**
     * The request is subscribed on the io scheduler, and no switch to the main thread happens
     * here; any error, including one thrown while mapping, becomes toErrorState's empty list, so
     * the outer stream keeps running.
     */
    private fun loadCreditStatus(unit: Unit): Observable<ContentState.CreditStatusOnMainState> {
        return creditModel
            .getStatus()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .map { mapToCreditState(it) }
            .onErrorReturn { toErrorState(it) }
    }

    /**
     * Example: a ContractActiveExpiredStatusResponseDto yields a title item plus a CreditStatus
     * whose amount is the contract's today total, while a response with status OFFER_NOT_AVAILABLE
     * yields an empty list and no analytics call.
     */
    private fun mapToCreditState(credit: CreditStatusResponseDto): ContentState.CreditStatusOnMainState {
        val items = ContentState.CreditStatusOnMainState.CreditStatusOnMainList()
        // The raw status string is checked before the class, so this status is skipped whichever
        // concrete class carries it.
        if (credit.status != "OFFER_NOT_AVAILABLE") {
            // Application responses become ApplicationStatus with two slots left null, and only
            // the declined one carries declineReason. Contract responses become CreditStatus:
            // active, draft and signed show the last-day total, expired and payment-today show
            // today's total, and payment-today also sets warning details. Repaid and terminated
            // turn off the info screen, closed sets blue details only when a closing reason exists
            // and passes that reason on, and sold-on-cession always sets blue details and passes
            // contractUid. An available offer wraps the whole response in CreditPromo, and credit
            // conditions carry no amount. Any other class yields null.
            val creditStatusItem: CreditStatusItem? = when (credit) {
                is ApplicationApprovedStatusResponseDto -> CreditStatusItem.ApplicationStatus(
                    status = ApplicationStatusCompact(
                        status = credit.status,
                        null,
                        applicationUid = credit.applicationUid,
                        userMessage = credit.userMessage,
                        null,
                        details = credit.details
                    )
                )
                is ApplicationDeclinedStatusResponseDto -> CreditStatusItem.ApplicationStatus(
                    status = ApplicationStatusCompact(
                        status = credit.status,
                        null,
                        applicationUid = credit.applicationUid,
                        userMessage = credit.userMessage,
                        null,
                        details = credit.details,
                        declineReason = credit.declineReason
                    )
                )
                is ApplicationDraftStatusResponseDto -> CreditStatusItem.ApplicationStatus(
                    status = ApplicationStatusCompact(
                        status = credit.status,
                        null,
                        applicationUid = credit.applicationUid,
                        userMessage = credit.userMessage,
                        null,
                        details = credit.details
                    )
                )
                is ApplicationNeedAgreementStatusResponseDto -> CreditStatusItem.ApplicationStatus(
                    status = ApplicationStatusCompact(
                        status = credit.status,
                        null,
                        applicationUid = credit.applicationUid,
                        userMessage = credit.userMessage,
                        null,
                        details = credit.details
                    )
                )
                is ApplicationProcessingStatusResponseDto -> CreditStatusItem.ApplicationStatus(
                    status = ApplicationStatusCompact(
                        status = credit.status,
                        null,
                        applicationUid = credit.applicationUid,
                        userMessage = credit.userMessage,
                        null,
                        details = credit.details
                    )
                )

                is CreditConditionAvailableResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = null
                )
                is ContractActiveStatusResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = credit.contract.creditPlusInterestAmountLastDay
                )
                is ContractActiveExpiredStatusResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = credit.contract.creditPlusInterestAmountToday
                )
                is ContractActivePaymentTodayStatusResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = credit.contract.creditPlusInterestAmountToday,
                    settings = CreditStatusSettings(
                        warningDetails = true
                    )
                )

                is ContractDraftStatusResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = credit.contract.creditPlusInterestAmountLastDay
                )

                is ContractSignedStatusResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = credit.contract.creditPlusInterestAmountLastDay
                )

                is ContractRepaidStatusResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = null,
                    settings = CreditStatusSettings(
                        openInfoScreen = false
                    )
                )

                is ContractClosedStatusResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = null,
                    settings = CreditStatusSettings(
                        blueDetails = credit.contract?.closingReason != null
                    ),
                    closingReason = credit.contract?.closingReason
                )
                is ContractTerminatedStatusResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = null,
                    settings = CreditStatusSettings(
                        openInfoScreen = false
                    )
                )
                is ContractSoldOnCessionStatusResponseDto -> CreditStatusItem.CreditStatus(
                    status = credit.status,
                    userMessage = credit.userMessage,
                    details = credit.details,
                    amount = null,
                    settings = CreditStatusSettings(
                        blueDetails = true
                    ),
                    contractUid = credit.contractUid
                )

                is OfferAvailableStatusResponseDto -> CreditStatusItem.CreditPromo(credit)

                else -> null
            }
            // When no item was built, nothing is added or tracked, and the list stays empty.
            creditStatusItem?.let {

                // The section title is appended before the status item, so it comes first in the
                // list.
                items.add(PlainTextDataMain("Займы", Utils.ListItemType.SIMPLE))
                items.add(creditStatusItem)
                // Tracking happens during mapping, once for each response that produced an item,
                // so every successful reload with an item is counted again.
                analyticsAggregator.trackCreditShown(
                    credit.status,
                    credit.userMessage
                )
            }
        }

        // data is never null here: an empty list means there is nothing to show, whereas the
        // banner state uses null for that.
        return ContentState.CreditStatusOnMainState(
            data = items,
            false,
            null
        )
    }

    /**
     * The error is logged and swallowed, and the returned state carries the same empty list as a
     * load with nothing to show, so a failure and an empty result look alike in data.
     */
    private fun toErrorState(error: Throwable): ContentState.CreditStatusOnMainState {
        Utils.logThrowable(error)
        return ContentState.CreditStatusOnMainState(
            data = ContentState.CreditStatusOnMainState.CreditStatusOnMainList(),
            false,
            null
        )
    }
}
