/*
 * Drives the SBP C2B payment result screen by mapping each incoming action, by its class, to a use
 * case that emits partial view states or navigation destinations. Setup sends Close, which is
 * mapped to the load use case, and that use case's callback sends Polling with transaction info,
 * so loading leads into transaction polling. Partial states are merged field by field, and each
 * received action is also passed to analytics.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen

import kotlin.reflect.KClass

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.c2bGetPayment.analytics.ResultScreenAnalytics
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.usecase.GetReceiptUseCase
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.usecase.PollingTransactionUseCase
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.usecase.SbpC2bResultLoadUseCase
import ru.mw.common.transaction.api.TransactionApi
import ru.mw.common.utils.PdfSaver
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.SimpleViewStateUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * this ViewModel handle result-Screen Actions
 * @see ResultAction
 */
class SbpC2bResultViewModel(
    private val c2bPaymentResolution: C2bPaymentResolution,
    private val historyApi: TransactionApi,
    private val fileSaver: PdfSaver,
    private val logger: Logger2,
    knAnalytics: KNWalletAnalytics? = null
) :
    CommonViewModel<ResultAction, SbpC2bResultViewState, ResultDestination>() {

    /**
     * One analytics wrapper is shared by the load, polling and receipt use cases and by
     * onActionReceived.
     */
    private val analytics = ResultScreenAnalytics(knAnalytics)

    override fun onSetup() {
        super.onSetup()
        // Close is mapped to SbpC2bResultLoadUseCase in actions, so sending it here starts loading
        // the payment resolution.
        send(ResultAction.Close)
    }

    override fun actions(): Map<KClass<out ResultAction>, UseCase<out ResultAction, out SbpC2bResultViewState, out ResultDestination>> {
        // Keys are action classes, so each action kind has one handler. Back, Retry,
        // GotoRedirectUrlAction and ClickToUpgradeIdentificationStatus only emit a destination.
        // Refresh only emits a state with a new ActionableAlert. Done fetches the receipt through
        // GetReceiptUseCase. The cast in the redirect handler relies on that handler being
        // registered under GotoRedirectUrlAction's class.
        return mapOf(
            ResultAction.Close::class to
                    SbpC2bResultLoadUseCase(
                        c2bPaymentResolution,
                        { send(ResultAction.Polling(it)) },
                        analytics
                    ),
            ResultAction.Polling::class to
                    PollingTransactionUseCase(historyApi, logger, analytics),
            ResultAction.Back::class to
                    SimpleUseCase { _, _ ->
                        sendDestination(ResultDestination.Home)
                    },
            ResultAction.GotoRedirectUrlAction::class to
                    SimpleUseCase { _, event ->
                        sendDestination(ResultDestination.GotoRedirectUrlDestination((event as ResultAction.GotoRedirectUrlAction).redirectUrl))
                    },
            ResultAction.Retry::class to
                    SimpleUseCase { _, _ ->
                        sendDestination(ResultDestination.Exit)
                    },
            ResultAction.ClickToUpgradeIdentificationStatus::class to
                    SimpleUseCase<ResultAction.ClickToUpgradeIdentificationStatus, SbpC2bResultViewState, ResultDestination> { _, action ->
                        sendDestination(ResultDestination.GoToIdentification(action.identUpgradeType))
                    },
            ResultAction.Refresh::class to
                    SimpleViewStateUseCase { _ ->
                        SbpC2bResultViewState(
                            errorAlert = ActionableAlert()
                        )
                    },
            ResultAction.Done::class to
                    GetReceiptUseCase(c2bPaymentResolution, historyApi, fileSaver, logger, analytics)
        )
    }

    /**
     * Starts with all fields null; the combiner fills them in as use cases emit.
     */
    override fun initialViewState() = SbpC2bResultViewState()

    /**
     * Merges field by field: a non-null field of next wins and a null one keeps prev, so a use
     * case may emit only the fields it changes, but no field can go back to null. For example,
     * prev title "Paid" with next title null and isLoading false yields title "Paid" and isLoading
     * false.
     */
    override fun createViewStateCombiner(): StateReducer<SbpC2bResultViewState> = StateReducer { prev, next ->
        SbpC2bResultViewState(
            isLoading = next.isLoading ?: prev.isLoading,
            title = next.title ?: prev.title,
            subtitle = next.subtitle ?: prev.subtitle,
            resultIcon = next.resultIcon ?: prev.resultIcon,
            receiptAction = next.receiptAction ?: prev.receiptAction,
            mainAction = next.mainAction ?: prev.mainAction,
            goToMerchantAction = next.goToMerchantAction ?: prev.goToMerchantAction,
            isMerchantButtonClickable = next.isMerchantButtonClickable
                ?: prev.isMerchantButtonClickable,
            errorAlert = next.errorAlert ?: prev.errorAlert
        )
    }

    override fun onActionReceived(action: ResultAction) {
        // Passes every received action to logActionClick; ResultScreenAnalytics decides what is
        // logged.
        analytics.logActionClick(action)
    }
}
