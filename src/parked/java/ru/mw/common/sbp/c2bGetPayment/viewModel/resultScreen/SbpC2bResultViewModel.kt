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
 * @see SbpC2bResultAction
 */
class SbpC2bResultViewModel(
    private val c2bPaymentResolution: C2bPaymentResolution,
    private val historyApi: TransactionApi,
    private val fileSaver: PdfSaver,
    private val logger: Logger2,
    knAnalytics: KNWalletAnalytics? = null
) :
    CommonViewModel<SbpC2bResultAction, SbpC2bResultViewState, ResultDestination>() {

    /**
     * Wraps the optional wallet analytics and is shared by the use cases and the click logging
     * below.
     */
    private val analytics = ResultScreenAnalytics(knAnalytics)

    override fun onSetup() {
        super.onSetup()
        // Close starts the initial load, because its use case is the result loader.
        send(SbpC2bResultAction.Close)
    }

    override fun actions(): Map<KClass<out SbpC2bResultAction>, UseCase<out SbpC2bResultAction, out SbpC2bResultViewState, out ResultDestination>> {
        // Entries are keyed by action class, so every Polling or GotoRedirectUrlAction instance
        // uses the same use case whatever its payload.
        return mapOf(
            SbpC2bResultAction.Close::class to
                    SbpC2bResultLoadUseCase(
                        c2bPaymentResolution,
                        { send(SbpC2bResultAction.Polling(it)) },
                        analytics
                    ),
            SbpC2bResultAction.Polling::class to
                    PollingTransactionUseCase(historyApi, logger, analytics),
            SbpC2bResultAction.Back::class to
                    SimpleUseCase { _, _ ->
                        sendDestination(ResultDestination.Home)
                    },
            SbpC2bResultAction.GotoRedirectUrlAction::class to
                    SimpleUseCase { _, event ->
                        sendDestination(ResultDestination.GotoRedirectUrlDestination((event as SbpC2bResultAction.GotoRedirectUrlAction).redirectUrl))
                    },
            SbpC2bResultAction.Retry::class to
                    SimpleUseCase { _, _ ->
                        sendDestination(ResultDestination.Exit)
                    },
            SbpC2bResultAction.ClickToUpgradeIdentificationStatus::class to
                    SimpleUseCase<ResultDestination, SbpC2bResultViewState, SbpC2bResultAction.ClickToUpgradeIdentificationStatus> { _, action ->
                        sendDestination(ResultDestination.GoToIdentification(action.identUpgradeType))
                    },
            SbpC2bResultAction.Refresh::class to
                    SimpleViewStateUseCase { _ ->
                        SbpC2bResultViewState(
                            errorAlert = ActionableAlert()
                        )
                    },
            SbpC2bResultAction.Done::class to
                    GetReceiptUseCase(c2bPaymentResolution, historyApi, fileSaver, logger, analytics)
        )
    }

    override fun initialViewState() = SbpC2bResultViewState()

    /**
     * A field that is null in next keeps its value from prev. For example, a state holding only
     * isLoading = false keeps the loaded title and icons. This is why Refresh sets errorAlert to a
     * fresh ActionableAlert() to replace an alert, since null would not.
     */
    override fun createViewStateCombiner(): StateReducer<SbpC2bResultViewState> = StateReducer { prev, next ->
        SbpC2bResultViewState(
            isLoading = next.isLoading ?: prev.isLoading,
            title = next.title ?: prev.title,
            subtitle = next.subtitle ?: prev.subtitle,
            resultIcon = next.resultIcon ?: prev.resultIcon,
            actionButton = next.actionButton ?: prev.actionButton,
            mainAction = next.mainAction ?: prev.mainAction,
            goToMerchantAction = next.goToMerchantAction ?: prev.goToMerchantAction,
            isMerchantButtonClickable = next.isMerchantButtonClickable
                ?: prev.isMerchantButtonClickable,
            errorAlert = next.errorAlert ?: prev.errorAlert
        )
    }

    /**
     * Each received action is passed to logActionClick, which decides what gets reported.
     */
    override fun onActionReceived(action: SbpC2bResultAction) {
        analytics.logActionClick(action)
    }
}
