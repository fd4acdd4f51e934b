/*
 * Drives a payment form over the view-model base class by mapping each form action to a use case,
 * which emits partial view states and navigation destinations. Setup logs the page view and
 * dispatches Load. Load fills the atomic holders that AmountEntered and the confirm use case later
 * read, so those reads return null until it has written them. The reducer merges each partial
 * state into the previous one. Only ClickConfirm has a flow strategy.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel

import kotlinx.atomicfu.atomic
import kotlin.reflect.KClass
import app.limits.repository.LimitsRepository
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.base.apiModels.Money
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.sbp.c2bGetPayment.analytics.PaymentFormAnalytics
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.common.GetSbpC2bInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.viewModel.usecase.AmountEnteredUseCase
import ru.mw.common.sbp.c2bGetPayment.viewModel.usecase.PayButtonUseCase
import ru.mw.common.sbp.c2bGetPayment.viewModel.usecase.SbpC2bFormLoadUseCase
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.CommonViewModel.FlowStrategyConfig
import ru.mw.common.viewmodel.CommonViewModel.FlowStrategyConfigBuilder
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * The constructor's paymentInfo is the form's input and goes straight to analytics, Load and
 * PayButton. The loaded response is kept apart in paymentInfoFlow.
 */
class SbpC2bFormViewModel(
    private val paymentInfo: SbpC2bInfo,
    private val loginRepository: LoginRepository,
    private val walletAnalytics: KNWalletAnalytics? = null,
    private val identificationApi: CommonIdentificationApi,
    private val logger: Logger2,
    private val limitRepository: LimitsRepository,
    private val balanceApi: BalanceApi,
    private val elmevikApi: ElmevikApi,
    private val udid: Udid,
    private val isSubscriptionFeatureEnable: Boolean,
    private val c2bApi: C2bApi,
) :
    CommonViewModel<C2bGetPaymentInfoAction.MainPayment, SbpC2bFormViewModel.ViewState, C2bGetPaymentInfoDestination.MainPayment>() {

    /**
     * These holders carry data between use cases. Load fills limit, balance, amount, paymentInfo
     * and control sum. AmountEntered reads limit and balance, writes the amount and clears the
     * request id. PayButton reads amount, paymentInfo, control sum and request id.
     */
    private val limitFlow = atomic<Money?>(null)
    /**
     * Load both writes and reads this holder through takeBalance. AmountEntered only reads it.
     */
    private val balanceFlow = atomic<Money?>(null)
    private val amountFlow = atomic<String?>(null)
    private val controlSumFlow = atomic<String?>(null)
    /**
     * This holder is written only by ensureRequestId and cleared only by AmountEntered. Repeated
     * confirms with an unchanged amount therefore share one id.
     */
    private val requestIdFlow = atomic<String?>(null)
    /**
     * This holds the server response, which differs from the constructor's paymentInfo. Only
     * PayButton reads it, through takePaymentInfoResponse.
     */
    private val paymentInfoFlow = atomic<GetSbpC2bInfoResponse?>(null)

    /**
     * One instance is built from the nullable walletAnalytics and shared by onSetup, Load,
     * AmountEntered and PayButton.
     */
    private val c2bAnalytics = PaymentFormAnalytics(walletAnalytics, paymentInfo)

    // Generates the request id (the time in milliseconds, like the app's payment ids) on first use
    // and reuses it until it is cleared
    private fun ensureRequestId(): String? {
        // The elvis keeps an id that already exists. If the holder is null and the clock reads
        // 12345 ms, the id becomes "12345" and stays so until AmountEntered nulls it.
        requestIdFlow.value = requestIdFlow.value ?: System.currentTimeMillis().toString()
        return requestIdFlow.value
    }

    // Non-null values of the new state override the previous ones
    private val reduce =
        { prev: ViewState, next: ViewState ->
            prev.copy(
                isLoading = next.isLoading ?: prev.isLoading,
                isPlaceholders = next.isPlaceholders ?: prev.isPlaceholders,
                balance = next.balance ?: prev.balance,
                amount = next.amount ?: prev.amount,
                amountHint = next.amountHint ?: prev.amountHint,
                isAmountFieldInError = next.isAmountFieldInError,
                showBalanceHint = next.showBalanceHint ?: prev.showBalanceHint,
                balanceErrorText = next.balanceErrorText ?: prev.balanceErrorText,
                error = next.error,
                title = next.title ?: prev.title,
                subTitle = next.subTitle ?: prev.subTitle,
                merchantTitle = next.merchantTitle ?: prev.merchantTitle,
                merchantSubTitle = next.merchantSubTitle ?: prev.merchantSubTitle,
                amountIsChangeable = next.amountIsChangeable ?: prev.amountIsChangeable,
                canConfirm = next.canConfirm ?: prev.canConfirm,
                isInitialViewState = next.isInitialViewState,
                redirectUrl = next.redirectUrl ?: prev.redirectUrl,
                isSubscribeToSbpAvailable = next.isSubscribeToSbpAvailable
                    ?: prev.isSubscribeToSbpAvailable,
                subscriptionTitle = next.subscriptionTitle ?: prev.subscriptionTitle,
                subscriptionSubtitle = next.subscriptionSubtitle ?: prev.subscriptionSubtitle,
            )
        }

    /**
     * The base setup runs first, then the page-open event is logged before Load is dispatched.
     */
    override fun onSetup() {
        super.onSetup()

        c2bAnalytics.logPageOpened()
        // Loading starts at setup rather than on a user action, so the placeholder initial state
        // is replaced once Load emits.
        send(C2bGetPaymentInfoAction.MainPayment.Load)
    }

    /**
     * The map is keyed by action class, and each action type has at most one use case. In
     * updatePaymentInfo the lambda parameter shadows the constructor property, so the response is
     * what gets stored. ClickCross and ClickOnRefillBalance ignore both inputs and only send a
     * destination. The take lambdas read the holders at call time, not at construction.
     */
    override fun getUseCases(): Map<KClass<out C2bGetPaymentInfoAction.MainPayment>, UseCase<out C2bGetPaymentInfoAction.MainPayment, out ViewState, C2bGetPaymentInfoDestination.MainPayment>> =
        mapOf(
            C2bGetPaymentInfoAction.MainPayment.Load::class to SbpC2bFormLoadUseCase(
                paymentInfo,
                loginRepository,
                logger,
                c2bAnalytics,
                limitRepository,
                balanceApi,
                identificationApi,
                isSubscriptionFeatureEnable,
                updateLimit = { limit -> limitFlow.value = limit },
                updateBalance = { balance -> balanceFlow.value = balance },
                takeBalance = { balanceFlow.value },
                updateAmount = { amount -> amountFlow.value = amount },
                updatePaymentInfo = { paymentInfo -> paymentInfoFlow.value = paymentInfo },
                updateControlSum = { controlSum -> controlSumFlow.value = controlSum }
            ),
            C2bGetPaymentInfoAction.MainPayment.AmountEntered::class to AmountEnteredUseCase(
                takeLimit = { limitFlow.value },
                takeBalance = { balanceFlow.value },
                updateAmount = { amount -> amountFlow.value = amount },
                resetTransactionID = { requestIdFlow.value = null },
                sbpC2bFormAnalytics = c2bAnalytics
            ),
            C2bGetPaymentInfoAction.MainPayment.ClickCross::class to SimpleUseCase { _, _ ->
                sendDestination(C2bGetPaymentInfoDestination.MainPayment.Exit)
            },
            C2bGetPaymentInfoAction.MainPayment.ClickOnRefillBalance::class to SimpleUseCase { _, _ ->
                sendDestination(C2bGetPaymentInfoDestination.MainPayment.OpenRefillBalance)
            },
            C2bGetPaymentInfoAction.MainPayment.ClickConfirm::class to PayButtonUseCase(
                loginRepository,
                paymentInfo,
                logger,
                c2bAnalytics,
                elmevikApi,
                takeAmount = { amountFlow.value },
                takePaymentInfoResponse = { paymentInfoFlow.value },
                takeControlSum = { controlSumFlow.value },
                takeTransactionID = { ensureRequestId() },
                udid = udid,
                c2bApi = c2bApi
            )
        )

    /**
     * The getter builds a new map on every access. It gives ClickConfirm a debounce of 100 through
     * the builder, and the other actions get no entry here.
     */
    override val flowStrategies: Map<KClass<out C2bGetPaymentInfoAction.MainPayment>, FlowStrategyConfig> get() =
        mapOf(
            C2bGetPaymentInfoAction.MainPayment.ClickConfirm::class to FlowStrategyConfigBuilder().debounce(100)
        )

    /**
     * The reduce lambda keeps the previous value wherever the next state's nullable field is null.
     * isAmountFieldInError, error and isInitialViewState are not nullable and are always taken
     * from the next state. A state that omits them resets them to false, an empty
     * ActionableAlert() and false.
     */
    override fun createViewStateCombiner(): StateReducer<ViewState> =
        StateReducer(reduce)

    /**
     * Only isPlaceholders is set. Every other nullable field stays null, so later partial states
     * fill them in without being overwritten.
     */
    override fun initialViewState(): ViewState = ViewState(isPlaceholders = true)

    /**
     * Under the reducer a null field means "unchanged", so use cases may emit states that set only
     * the fields they change. The non-null fields are the exception, because they are replaced on
     * every emission.
     */
    data class ViewState(
        val isLoading: Boolean? = null,
        val isPlaceholders: Boolean? = null,
        val balance: String? = null,
        val amount: String? = null,
        val amountHint: String? = null,
        val isAmountFieldInError: Boolean = false,
        val showBalanceHint: Boolean? = null,
        val balanceErrorText: TextWithLinkPart? = null,
        val error: ActionableAlert<C2bGetPaymentInfoAction.MainPayment> = ActionableAlert(),
        val title: String? = null,
        val subTitle: String? = null,
        val merchantTitle: String? = null,
        val merchantSubTitle: String? = null,
        val amountIsChangeable: Boolean? = null,
        val canConfirm: Boolean? = null,
        val isInitialViewState: Boolean = false,
        val redirectUrl: String? = null,
        val isSubscribeToSbpAvailable: Boolean? = null,
        val subscriptionTitle: String? = null,
        val subscriptionSubtitle: String? = null,
    )

    /**
     * This type is used for balanceErrorText and holds the full text and a separate linkPart
     * string.
     */
    data class TextWithLinkPart(
        val text: String,
        val linkPart: String
    )
}
