/*
 * Runs the loan screen by sending each incoming screen action to the use case registered for that
 * action's class. It keeps two states. One is a view state that the reducer merges field by field.
 * The other is a LoanState held in a MutableStateFlow and merged by updateState, which is handed
 * to the data-retrieval use case as a callback. Use cases that need loan data read it through
 * lambdas over the state property, so they see updates made after they were built. Navigation goes
 * out through sendDestination, and every analytics hook goes through one callbacks handler chosen
 * at construction.
 */
package ru.mw.common.credit.info.screen.loan

import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.credit.info.api.CreditInfoApi
import ru.mw.common.credit.info.api.LoanStaticApi
import ru.mw.common.credit.info.screen.loan.usecase.DocumentRouterUseCase
import ru.mw.common.credit.info.screen.loan.usecase.OpenDocumentAnalytic
import ru.mw.common.credit.info.screen.loan.usecase.OpenDocumentUseCase
import ru.mw.common.credit.info.screen.loan.usecase.OpenScreenUseCase
import ru.mw.common.credit.info.screen.loan.usecase.RepayLoanUseCase
import ru.mw.common.credit.info.screen.loan.usecase.RetrieveDataUseCase
import ru.mw.common.credit.info.screen.loan.usecase.TermsInfoUseCase
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.utils.PdfSaver
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * The analytics argument is not kept as a field; it only decides which callbacks handler is built,
 * and the remaining dependencies are passed on to the use cases.
 */
class LoanMainModel(
    private val loanRepository: CreditStatusRepository,
    private val loanStaticApi: LoanStaticApi,
    private val creditInfoApi: CreditInfoApi,
    private val loginRepository: LoginRepository,
    private val downloadFileApi: DownloadFileApi,
    private val fileSaver: PdfSaver,
    analytics: KNWalletAnalytics? = null,
    private val logger: Logger2,
    private val identificationApi: CommonIdentificationApi,
    val usePayin: Boolean = false
) : CommonViewModel<LoanScreenAction, LoanViewState, LoanScreenAction2>() {

    /**
     * Holds the loan data the use cases read; it starts from LoanState's defaults and is replaced
     * only through updateState.
     */
    private val stateFlow = MutableStateFlow(LoanState())
    /**
     * The handler is chosen once: without an analytics object a no-op handler is used, so call
     * sites invoke handler methods without null checks.
     */
    private val creditInfoActionHandler = if (analytics == null) {
        NoOpCreditInfoCallbacks()
    } else {
        CreditInfoAnalyticsCallbacks(analytics)
    }

    /**
     * The screen starts in loading mode until a use case emits a view state whose isLoading
     * overrides it.
     */
    override fun initialViewState(): LoanViewState = LoanViewState(isLoading = true)

    /**
     * Use cases can emit partial view states, because each null field in next keeps the previous
     * value. As a result, a field can never be reset to null through this reducer; for example,
     * previous warningText "A" merged with next warningText null stays "A".
     */
    override fun createViewStateCombiner(): StateReducer<LoanViewState> = StateReducer { previous, next ->
        LoanViewState(
            isLoading = next.isLoading ?: previous.isLoading,
            payToday = next.payToday ?: previous.payToday,
            payLastDay = next.payLastDay ?: previous.payLastDay,
            dateText = next.dateText ?: previous.dateText,
            status = next.status ?: previous.status,
            creditorUrl = next.creditorUrl ?: previous.creditorUrl,
            creditExpiredText = next.creditExpiredText ?: previous.creditExpiredText,
            overdueCurrentLoanAmount = next.overdueCurrentLoanAmount ?: previous.overdueCurrentLoanAmount,
            overdueCurrentInterestAmount = next.overdueCurrentInterestAmount ?: previous.overdueCurrentInterestAmount,
            penaltyAmount = next.penaltyAmount ?: previous.penaltyAmount,
            warningText = next.warningText ?: previous.warningText,
            warningLinkText = next.warningLinkText ?: previous.warningLinkText,
            warningLink = next.warningLink ?: previous.warningLink,
            warningIconURL = next.warningIconURL ?: previous.warningIconURL
        )
    }

    /**
     * This getter returns the current snapshot on every read, so the lambdas passed to use cases
     * see the latest data at dispatch time rather than the data at construction.
     */
    val state: LoanState
        get() = stateFlow.value

    /**
     * The loan data follows the same rule that null means keep the old value. For example, an
     * argument with only status set changes status and copies every other field from the current
     * value.
     */
    fun updateState(state: LoanState) {
        // A new LoanState instance is assigned instead of mutating the old one, because StateFlow
        // publishes only through assignment to value.
        stateFlow.value = LoanState(
            payToday = state.payToday ?: stateFlow.value.payToday,
            payLastDay = state.payLastDay ?: stateFlow.value.payLastDay,
            dateText = state.dateText ?: stateFlow.value.dateText,
            termsData = state.termsData ?: stateFlow.value.termsData,
            documents = state.documents ?: stateFlow.value.documents,
            status = state.status ?: stateFlow.value.status,
            creditExpiredText = state.creditExpiredText ?: stateFlow.value.creditExpiredText,
            overdueCurrentLoanAmount = state.overdueCurrentLoanAmount ?: stateFlow.value.overdueCurrentLoanAmount,
            overdueCurrentInterestAmount = state.overdueCurrentInterestAmount ?: stateFlow.value.overdueCurrentInterestAmount,
            penaltyAmount = state.penaltyAmount ?: stateFlow.value.penaltyAmount,
            warning = state.warning ?: stateFlow.value.warning
        )
    }

    override fun onSetup() {
        super.onSetup()
        // The page-open event is reported after the base setup has run, once for each setup call.
        creditInfoActionHandler.onOpenPage()
    }

    /**
     * Each action class maps to a single use case instance, created when this map is built. Use
     * cases that depend on state get a { state } lambda instead of a value. RetrieveDataUseCase is
     * the only entry here that receives updateState, along with sendDestination for navigation.
     */
    override fun getUseCases(): Map<KClass<out LoanScreenAction>, UseCase<out LoanScreenAction, out LoanViewState, out LoanScreenAction2>> = mapOf(
        LoanScreenAction.CloseScreen::class to TermsInfoUseCase(
            { state },
            creditInfoActionHandler
        ),
        LoanScreenAction.CallSupport::class to RepayLoanUseCase(
            { state },
            creditInfoActionHandler,
            identificationApi,
            loginRepository
        ),
        LoanScreenAction.RetrieveData::class to RetrieveDataUseCase(
            loanRepository,
            loanStaticApi,
            ::updateState,
            logger,
            ::sendDestination
        ),
        LoanScreenAction.ReloadData::class to DocumentRouterUseCase(
            creditInfoApi,
            creditInfoActionHandler,
            loginRepository,
            loanRepository
        ),
        LoanScreenAction.OpenDocument::class to OpenDocumentUseCase(
            downloadFileApi,
            fileSaver
        ),
        LoanScreenAction.ShowRepayment::class to OpenScreenUseCase(
            loanDestination = LoanScreenAction2.BackPressed,
            analytics = { creditInfoActionHandler.onHistoryClick() }
        ),
        LoanScreenAction.ShowHistory::class to OpenScreenUseCase(
            loanDestination = LoanScreenAction2.Dismiss,
            analytics = { creditInfoActionHandler.onFaqClick() }
        ),
        LoanScreenAction.ShowLoanTerms::class to OpenScreenUseCase(
            loanDestination = LoanScreenAction2.Refresh,
            analytics = { creditInfoActionHandler.onSupportChatClick() }
        ),
        LoanScreenAction.ShowFaq::class to OpenScreenUseCase(
            loanDestination = LoanScreenAction2.CloseScreen,
            analytics = { creditInfoActionHandler.onSupportCallClick() }
        ),
        LoanScreenAction.DocumentsOpenedAnalyticEvent::class to OpenDocumentAnalytic(creditInfoActionHandler),
        LoanScreenAction.ShowSupportChat::class to SimpleUseCase { _, _ ->
            val creditorUrl = state.termsData?.creditorUrl
            // The link click is reported even when the terms data has no creditor URL.
            creditInfoActionHandler.onLinkClick(creditorUrl)
            // Navigation happens only when a URL exists; otherwise the action ends after the
            // analytics call.
            if (creditorUrl != null) {
                sendDestination(LoanScreenAction2.OpenUrl(creditorUrl))
            }
        },
        LoanScreenAction.OpenLoanPage::class to SimpleUseCase { _, _ ->
            val linkUrl = state.warning?.link
            // The warning link follows the same pattern: the click is always reported, but OpenUrl
            // is sent only when state.warning has a non-null link.
            creditInfoActionHandler.onLinkClick(linkUrl)
            if (linkUrl != null) {
                sendDestination(LoanScreenAction2.OpenUrl(linkUrl))
            }
        }
    )
}
