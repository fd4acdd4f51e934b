/*
 * Drives the card-payment screen as an MVI presenter and also receives the PaymentController's
 * TransactionView2 callbacks. View events and controller callbacks are turned into dispatched
 * actions. bindAction sends each action type to one use case, bindEffect sends PayClick and
 * UpdateClick straight to view calls, and getReducer merges each new state into the old one.
 * Attaching the view registers this presenter as the controller listener and dispatches BackClick
 * to load initial data, and onDestroy unregisters it and stops the payment. One LimitHolder is
 * shared by the init and commission use cases, and the payment in PaymentStorage feeds the start
 * and finish analytics.
 */
package ru.mw.pelnelin.payment.presenter

import android.widget.Toast
import ibox.pro.sdk.external.PaymentController
import ibox.pro.sdk.external.TransactionResult
import ibox.pro.sdk.external.TransactionView2
import java.util.Date
import java.util.Hashtable
import javax.inject.Inject
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.moneyutils.Money2
import ru.mw.mvi.MviPresenter
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.payment.view.PelneLinPaymentView
import ru.mw.pelnelin.payment.view.PelneLinPaymentView.BackClick
import ru.mw.pelnelin.payment.view.PelneLinPaymentView.CalculateCommissionAction
import ru.mw.pelnelin.payment.view.PelneLinPaymentView.FinishPaymentAction
import ru.mw.pelnelin.payment.view.PelneLinPaymentView.HandlePaymentErrorAction
import ru.mw.pelnelin.payment.view.PelneLinPaymentView.LimitsClick
import ru.mw.pelnelin.payment.view.PelneLinPaymentView.PayClick
import ru.mw.pelnelin.payment.view.PelneLinPaymentView.StartPaymentAction
import ru.mw.pelnelin.payment.view.PelneLinPaymentView.UpdateClick
import ru.mw.pelnelin.payment.view.PelneLinPaymentViewState
import ru.mw.pelnelin.storage.PaymentStorage
import ru.mw.pelnelin.util.IdGenerator
import ru.mw.pelnelin.util.PelneLinAuthenticator
import ru.mw.utils.Optional2
import payments.PaymentRepository
import limits.LimitsModel
import pelnelin.payment.usecase.CalculateCommissionUseCase
import pelnelin.payment.usecase.FaqUseCase
import pelnelin.payment.usecase.FinishPaymentUseCase
import pelnelin.payment.usecase.InitPaymentUseCase
import pelnelin.payment.usecase.PaymentErrorUseCase
import pelnelin.payment.usecase.StartPaymentUseCase
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel
import app.pelnelin.model.PosStatus
import app.pelnelin.model.PelneLinPaymentError
import app.pelnelin.model.PelneLinPaymentResult

class PaymentPresenter @Inject constructor(
    private val model: PelneLinModel,
    private val configModel: PelneLinConfigProvider,
    private val paymentRepository: PaymentRepository,
    private val storage: PaymentStorage,
    private val paymentController: PaymentController,
    private val pelneLinAuthenticator: PelneLinAuthenticator,
    private val limitsModel: LimitsModel,
    private val posUidGenerator: IdGenerator,
    private val analytics: PelneLinAnalytics,
    private val app: AuthenticatedApplication
) : MviPresenter<PelneLinPaymentView, PelneLinPaymentViewState>(), TransactionView2 {

    /**
     * The same instance goes to both InitPaymentUseCase and CalculateCommissionUseCase, so both
     * work with one limit reference for the presenter's lifetime.
     */
    private val limitHolder = LimitHolder()

    /**
     * Returns mView, the attached view the base class renders states to.
     */
    override fun getMviView(): MviPresenter.MviView<PelneLinPaymentViewState> {
        return mView
    }

    /**
     * Registers for controller callbacks first, then dispatches BackClick, which the action bound
     * in initUseCase handles to load the initial state.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        paymentController.setListener(this)
        dispatch(BackClick())
    }

    /**
     * Eight bindings: six route an action type to a use case and two route a click type to a
     * direct view effect.
     */
    override fun createActions() = listOf(
        initUseCase(),
        calculationUseCase(),
        startPayment(),
        finishPayment(),
        openLimitsUseCase(),
        handlePaymentError(),
        onConfirmClicks(),
        onUpdateClicks()
    )

    /**
     * BackClick is the trigger for initialisation, so both onViewAttached and reload rerun this
     * use case.
     */
    private fun initUseCase() = bindAction(
        BackClick::class.java,
        InitPaymentUseCase(
            model,
            configModel,
            limitsModel,
            limitHolder,
            paymentController,
            analytics,
            app.applicationContext
        )
    )

    private fun calculationUseCase() = bindAction(
        CalculateCommissionAction::class.java,
        CalculateCommissionUseCase(
            model,
            paymentRepository,
            limitHolder,
            analytics
        )
    )

    private fun startPayment() = bindAction(
        StartPaymentAction::class.java,
        StartPaymentUseCase(
            model,
            configModel,
            paymentRepository,
            storage,
            paymentController,
            posUidGenerator,
            analytics,
            app.applicationContext
        )
    )

    /**
     * The trailing lambda lets FinishPaymentUseCase dispatch further actions back through this
     * presenter.
     */
    private fun finishPayment() = bindAction(
        FinishPaymentAction::class.java,
        FinishPaymentUseCase(
            model,
            configModel,
            storage,
            paymentRepository,
            analytics
        ) { dispatch(it) }
    )

    /**
     * LimitsClick opens the FAQ: the use case reads configModel and passes its result to
     * mView.showFaq.
     */
    private fun openLimitsUseCase() = bindAction(
        LimitsClick::class.java,
        FaqUseCase(
            configModel
        ) { mView.showFaq(it) }
    )

    private fun handlePaymentError() = bindAction(
        HandlePaymentErrorAction::class.java,
        PaymentErrorUseCase(
            storage,
            analytics
        )
    )

    /**
     * PayClick yields no state change, only the side effect of opening the limits settings screen.
     */
    private fun onConfirmClicks() = bindEffect(PayClick::class.java) {
        mView.openLimitsSettings()
    }

    private fun onUpdateClicks() = bindEffect(UpdateClick::class.java) {
        mView.openPostPay()
    }

    /**
     * Logs the accept-details click and dispatches PayClick, which onConfirmClicks turns into
     * openLimitsSettings.
     */
    fun onCancelClick() {
        analytics.clickAcceptPaymentDetails()
        dispatch(PayClick())
    }

    /**
     * Logs the FAQ click and dispatches LimitsClick, which openLimitsUseCase turns into showFaq.
     */
    fun onConfirmClick() {
        analytics.clickAcceptPaymentFaq()
        dispatch(PelneLinPaymentView.LimitsClick())
    }

    /**
     * The Money2 argument selects the Money2 overload of showAmount, which starts a commission
     * calculation. A null amount is passed on, wrapped in Optional2.
     */
    fun onAmountEntered(amount: Money2?) {
        analytics.clickAcceptPaymentUpdate()
        showAmount(amount)
    }

    fun reload() {
        dispatch(BackClick())
    }

    /**
     * The possibly null amount is wrapped in Optional2 and handled by StartPaymentUseCase through
     * StartPaymentAction.
     */
    fun pay(amount: Money2?) {
        dispatch(StartPaymentAction(Optional2(amount)))
    }

    /**
     * Clears the listener before stopping the payment, so controller callbacks no longer reach
     * this destroyed presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        paymentController.setListener(null)
        paymentController.stopPayment()
    }

    override fun onFirstViewBound() {
        super.onFirstViewBound()
        analytics.openAcceptPaymentPage()
    }

    /**
     * These TransactionView2 overrides do nothing or return fixed defaults (0, false, null).
     */
    override fun notifyStatus(flag: Boolean, text: String?, otherFlag: Boolean) {
    }

    override fun notifyTransactionSaved(event: PaymentController.PaymentEvent?, map: Map<String, String>?) {
    }

    override fun notifyError(flag: Boolean, text: String?, number: Int) {
    }

    override fun selectOption(list: List<String>?): Int {
        return 0
    }

    override fun setProgressVisible(flag: Boolean) {
    }

    override fun setCancelEnabled(flag: Boolean) {
    }

    override fun showProgress() {
    }

    override fun showTitle(text: String?) {
    }

    override fun showTags(hashtable: Hashtable<String, String>?) {
    }

    override fun setConfirmEnabled(flag: Boolean) {
    }

    override fun hideDialog() {
    }

    override fun isCancelled(): Boolean {
        return false
    }

    // Called when the transaction has started
    override fun showMessage(text: String?) {
        // Ignores the text and logs the transaction start with the payment currently held in
        // storage.
        analytics.sendTransactionStarted(storage.payment)
    }

    // Shows the reader's battery level as a toast
    override fun showAmount(batteryLevel: Double) {
        // %.0f rounds to a whole number and %% prints a literal percent sign; for example, 7.6
        // shows as 8%.
        Toast.makeText(app, String.format("Низкий уровень заряда: %.0f%%", batteryLevel), Toast.LENGTH_SHORT).show()
    }

    /**
     * Unlike the Double override, this overload dispatches a commission calculation for the
     * entered amount.
     */
    fun showAmount(amount: Money2?) {
        dispatch(CalculateCommissionAction(Optional2(amount)))
    }

    override fun confirmAmount(
        list: List<Map.Entry<Date, Double>>?,
        value: Double
    ): Boolean {
        return false
    }

    override fun showCardInfo(error: PaymentController.ErrorCode, message: String?) {
        // Only EXT_APP_FAILED with a null message counts as an authentication failure.
        // EXT_APP_FAILED with a message, and every other code, goes to PaymentErrorUseCase.
        if (error == PaymentController.ErrorCode.EXT_APP_FAILED && message == null) {
            reportError(message)
        } else {
            dispatch(HandlePaymentErrorAction(PelneLinPaymentError(error, message)))
        }
    }

    /**
     * Logs out through PelneLinAuthenticator and marks the model's auth status as Failure. When
     * called from showCardInfo, the message is always null.
     */
    private fun reportError(message: String?) {
        pelneLinAuthenticator.logout()
        model.setAuthStatus(PosStatus.Failure(message))
    }

    override fun showReceipt(hashtable: Hashtable<String, String>?) {
    }

    override fun clearScreen() {
    }

    override fun showBalance(value: Double) {
    }

    // Called when the payment has finished
    override fun showDialog(result: TransactionResult) {
        // Only the transaction id and invoice are carried into the finish action.
        val transaction = result.transaction
        val finishResult = PelneLinPaymentResult(
            transaction.id,
            transaction.invoice
        )
        dispatch(
            FinishPaymentAction(
                finishResult
            )
        )
        // Reads the payment from storage, the same source showMessage uses at transaction start,
        // and pairs it with the finished transaction's id and invoice.
        analytics.sendTransactionFinished(
            storage.payment,
            transaction.id,
            transaction.invoice
        )
    }

    override fun setSignatureRequired(flag: Boolean) {
    }

    override fun setRetryEnabled(flag: Boolean) {
    }

    override fun canProceed(error: PaymentController.ErrorCode?, message: String?): Boolean {
        return false
    }

    override fun showDetails(hashtable: Hashtable<String, String>?) {
    }

    override fun selectInputType(list: List<PaymentController.InputType>?): PaymentController.InputType? {
        return null
    }

    /**
     * amount, limit and commission keep their old values when the new state has null. isLoading,
     * error, paymentInProgress and popupError are always replaced, so a null error clears the last
     * one. For example, amount 100 then null stays 100, while error E then null becomes null. Any
     * other field keeps its old value through copy.
     */
    override fun getReducer() = createReducer { oldState: PelneLinPaymentViewState, nextState: PelneLinPaymentViewState ->
        oldState.copy(
            amount = nextState.amount ?: oldState.amount,
            limit = nextState.limit ?: oldState.limit,
            commission = nextState.commission ?: oldState.commission,
            isLoading = nextState.isLoading,
            error = nextState.error,
            paymentInProgress = nextState.paymentInProgress,
            popupError = nextState.popupError
        )
    }

}
