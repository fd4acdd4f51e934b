/*
 * Turns user actions and payment milestones on the PelneLin screens into analytics events. Each
 * public method fixes a screen, action and element, adds any payment or error details, and calls
 * reportEvent. reportEvent packs these values, with the current sessionId, into an
 * ExpandedAnalyticsItem and hands it to the tracker together with the stored Context. sessionId is
 * the only mutable state. Each event reads it when it is sent, so it must be set before the events
 * that should carry it. Amounts pass through Utils.formatDecimal, and they stay null when no
 * payment or sum is supplied.
 */
package ru.mw.pelnelin.analytics

import android.content.Context
import ibox.pro.sdk.external.PaymentController
import java.math.BigDecimal
import ru.mw.analytics.modern.AnalyticsTracker
import ru.mw.analytics.modern.ExpandedAnalyticsItem
import ru.mw.moneyutils.Money2
import ru.mw.pelnelin.data.entity.PaymentDTO
import ru.mw.pelnelin.data.entity.RefillStatusValue
import ru.mw.pelnelin.payment.view.CommissionState
import ru.mw.utils.Utils
import app.pelnelin.model.PelneLinPaymentResult

/**
 * Holds the Context and tracker for its whole life, and reads them only in reportEvent. No event
 * is buffered: each call sends its item at once.
 */
class PelneLinAnalytics(
    private val context: Context,
    private val hub: AnalyticsTracker
) {

    /**
     * Each constant is the screen name for one group of events. Every method fills the screen
     * field from these values. SCREEN_SUCCESS is also reused as an action label by
     * refillStatusLabel, so changing its text changes that action as well.
     */
    private companion object {
        const val SCREEN_FORM_LOADING = "PelneLin: Загрузка формы"
        const val SCREEN_YOUR_DATA = "PelneLin: Ваши данные"
        const val SCREEN_CONFIRM_DATA = "PelneLin: Подтвердить данные"
        const val SCREEN_LOGIN = "PelneLin: Войти"
        const val SCREEN_GUIDE = "PelneLin: Гайд"
        const val SCREEN_FAQ = "PelneLin: FAQ"
        const val SCREEN_TERMINAL_STATUS = "PelneLin: Статус терминала"
        const val SCREEN_IDENTIFICATION_REQUIRED = "PelneLin: Требуется идентификация"
        const val SCREEN_INSTALL_APP = "PelneLin: Установите приложение"
        const val SCREEN_SUCCESS = "PelneLin: Успех"
        const val SCREEN_ACCEPT_PAYMENT = "PelneLin: Принять платеж"
        const val SCREEN_PAYMENT_CREATION = "PelneLin: Создание платежа"
        const val SCREEN_TRANSACTION = "PelneLin: Транзакция"
        const val SCREEN_PAYMENT_CONFIRMATION = "PelneLin: Подтверждение платежа"
        const val SCREEN_PAYMENT_STATUS = "PelneLin: Статус платежа"
        const val SCREEN_RECEIPT_QR = "PelneLin: QR-код чека"
    }

    // region session analytics
    var sessionId: String? = null

    // endregion session analytics

    // region analytics

    /**
     * Открыто меню "Принять платеж"
     */
    fun openAcceptPaymentPage() {
        // Every open*Page method sends the same action and element pair ("Open", "Page"). Only the
        // screen tells them apart.
        reportEvent(
            screen = SCREEN_ACCEPT_PAYMENT,
            action = "Open",
            element = "Page"
        )
    }

    /**
     * Открыто меню "Ваши данные"
     */
    fun openYourDataPage() {
        reportEvent(
            screen = SCREEN_YOUR_DATA,
            action = "Open",
            element = "Page"
        )
    }

    /**
     * Открыто меню "Подтвердить данные"
     */
    fun openConfirmDataPage() {
        reportEvent(
            screen = SCREEN_CONFIRM_DATA,
            action = "Open",
            element = "Page"
        )
    }

    /**
     * Открыто меню "Войти"
     */
    fun openLoginPage() {
        reportEvent(
            screen = SCREEN_LOGIN,
            action = "Open",
            element = "Page"
        )
    }

    /**
     * Открыто меню "Требуется идентификация"
     * @param identificationStatus статус идентификации
     */
    fun openIdentificationPage(identificationStatus: String) {
        // The identification status is sent unchanged in its own field, so the page view can be
        // grouped by status.
        reportEvent(
            screen = SCREEN_IDENTIFICATION_REQUIRED,
            action = "Open",
            element = "Page",
            identificationStatus = identificationStatus
        )
    }

    /**
     * Открыто меню "Статус терминала"
     */
    fun openTerminalStatusPage() {
        reportEvent(
            screen = SCREEN_TERMINAL_STATUS,
            action = "Open",
            element = "Page"
        )
    }

    /**
     * Открыто меню "Статус платежа"
     */
    fun openPaymentStatusPage() {
        reportEvent(
            screen = SCREEN_PAYMENT_STATUS,
            action = "Open",
            element = "Page"
        )
    }

    /**
     * Нажатие на кнопку "FAQ" в "Принять платеж"
     */
    fun clickAcceptPaymentFaq() {
        reportEvent(
            screen = SCREEN_ACCEPT_PAYMENT,
            action = "Click",
            element = "Button",
            txt = "FAQ"
        )
    }

    /**
     * Нажатие на кнопку "FAQ" в экране "Ваши данные"
     */
    fun clickYourDataFaq() {
        reportEvent(
            screen = SCREEN_YOUR_DATA,
            action = "Click",
            element = "Button",
            txt = "FAQ"
        )
    }

    /**
     * Нажатие на пункт "Пароль скопирован"
     */
    fun clickLoginCopyPassword() {
        // Sends "Field" as the element, not "Button", because the event is attached to the copied
        // password field.
        reportEvent(
            screen = SCREEN_LOGIN,
            action = "Click",
            element = "Field",
            txt = "Пароль скопирован"
        )
    }

    /**
     * Нажатие на кнопку "Обновить"  в экране "Принять платеж"
     */
    fun clickAcceptPaymentUpdate() {
        reportEvent(
            screen = SCREEN_ACCEPT_PAYMENT,
            action = "Click",
            element = "Button",
            txt = "Обновить"
        )
    }

    /**
     * Нажатие на кнопку "Подробнее"  в экране "Принять платеж"
     */
    fun clickAcceptPaymentDetails() {
        reportEvent(
            screen = SCREEN_ACCEPT_PAYMENT,
            action = "Click",
            element = "Button",
            txt = "Подробнее"
        )
    }

    /**
     * Нажатие на кнопку "Показать QR-код чека" на странице "Статус платежа"
     */
    fun clickShowQrReceipt() {
        reportEvent(
            screen = SCREEN_PAYMENT_STATUS,
            action = "Click",
            element = "Button",
            txt = "Показать QR-код чека"
        )
    }

    /**
     * Нажатие на кнопку "Закрыть" на странице "Статус платежа"
     */
    fun clickPaymentStatusClose() {
        reportEvent(
            screen = SCREEN_PAYMENT_STATUS,
            action = "Click",
            element = "Button",
            txt = "Закрыть"
        )
    }

    /**
     * Нажатие на кнопку "Закрыть" на странице "Статус терминала"
     */
    fun clickTerminalStatusClose() {
        reportEvent(
            screen = SCREEN_TERMINAL_STATUS,
            action = "Click",
            element = "Button",
            txt = "Закрыть"
        )
    }

    /**
     * Нажатие на кнопку "Закрыть" на странице "Требуется идентификация"
     * @param identificationStatus статус идентификации
     */
    fun clickIdentificationClose(identificationStatus: String) {
        // Sends exactly the same values as clickIdentificationDismiss, so the tracker receives no
        // way to tell the two calls apart.
        reportEvent(
            screen = SCREEN_IDENTIFICATION_REQUIRED,
            action = "Click",
            element = "Button",
            txt = "Закрыть",
            identificationStatus = identificationStatus
        )
    }

    /**
     * Нажатие на кнопку "Закрыть" на странице "Установите приложение"
     */
    fun clickInstallClose() {
        reportEvent(
            screen = SCREEN_INSTALL_APP,
            action = "Click",
            element = "Button",
            txt = "Закрыть"
        )
    }

    /**
     * Нажатие на кнопку "Закрыть" на странице "Успех"
     */
    fun clickSuccessClose() {
        reportEvent(
            screen = SCREEN_SUCCESS,
            action = "Click",
            element = "Button",
            txt = "Закрыть"
        )
    }

    /**
     * Нажатие на кнопку "Поделиться" в QR-код чек
     */
    fun clickShareQrReceipt() {
        reportEvent(
            screen = SCREEN_RECEIPT_QR,
            action = "Click",
            element = "Button",
            txt = "Поделиться"
        )
    }

    /**
     * Скрыли бокал-шит "Установите приложение"
     */
    fun hideInstallAppPopup() {
        // All show and hide popup methods use the same element text. Screen and action ("Show" or
        // "Hide") are the only differences between them.
        reportEvent(
            screen = SCREEN_INSTALL_APP,
            action = "Hide",
            element = "Pop - up"
        )
    }

    /**
     * Скрыли бокал-шит FAQ
     */
    fun hideFaqPopup() {
        reportEvent(
            screen = SCREEN_FAQ,
            action = "Hide",
            element = "Pop - up"
        )
    }

    /**
     * Показали бокал-шит FAQ
     */
    fun showFaqPopup() {
        reportEvent(
            screen = SCREEN_FAQ,
            action = "Show",
            element = "Pop - up"
        )
    }

    /**
     * Скрыли бокал-шит Гайда
     */
    fun hideHelpPopup() {
        reportEvent(
            screen = SCREEN_GUIDE,
            action = "Hide",
            element = "Pop - up"
        )
    }

    /**
     * Показали бокал-шит Гайда
     */
    fun showHelpPopup() {
        reportEvent(
            screen = SCREEN_GUIDE,
            action = "Show",
            element = "Pop - up"
        )
    }

    /**
     * Показали бокал-шит QR-код чека
     */
    fun showQrReceiptPopup() {
        reportEvent(
            screen = SCREEN_RECEIPT_QR,
            action = "Show",
            element = "Pop - up"
        )
    }

    /**
     * Скрыли бокал-шит QR-код чека
     */
    fun hideQrReceiptPopup() {
        reportEvent(
            screen = SCREEN_RECEIPT_QR,
            action = "Hide",
            element = "Pop - up"
        )
    }

    /**
     * Бокал шит удачного ответа
     */
    fun showSuccessPopup() {
        reportEvent(
            screen = SCREEN_SUCCESS,
            action = "Show",
            element = "Pop - up"
        )
    }

    /**
     * Скрыли бокал шит удачного ответа
     */
    fun hideSuccessPopup() {
        reportEvent(
            screen = SCREEN_SUCCESS,
            action = "Hide",
            element = "Pop - up"
        )
    }

    /**
     * Показали бокал-шит "Установите приложение"
     */
    fun showInstallAppPopup() {
        reportEvent(
            screen = SCREEN_INSTALL_APP,
            action = "Show",
            element = "Pop - up"
        )
    }

    /**
     * Нажатие на кнопку "Закрыть" на странице "Требуется идентификация"
     * @param identificationStatus статус идентификации
     */
    fun clickIdentificationDismiss(identificationStatus: String) {
        // Identical in every field to clickIdentificationClose.
        reportEvent(
            screen = SCREEN_IDENTIFICATION_REQUIRED,
            action = "Click",
            element = "Button",
            txt = "Закрыть",
            identificationStatus = identificationStatus
        )
    }

    /**
     * Показали поле "Доступно для пополнения"
     * @param limit - сколько лимита доступно для пополнения
     */
    fun showTopUpAvailable(limit: BigDecimal) {
        // The formatted limit and the ruble sign are built into txt, not value. Each distinct
        // limit therefore produces a distinct txt, and value stays null.
        reportEvent(
            screen = SCREEN_ACCEPT_PAYMENT,
            action = "Show",
            element = "Field",
            txt = "Доступно для пополнения ${Utils.formatDecimal(limit)} ₽"
        )
    }

    /**
     * Показали поле статуса
     * @param status - статус
     */
    fun showTerminalStatus(status: String) {
        // Keeps txt fixed and puts the varying status in value. This is the opposite of
        // showTopUpAvailable.
        reportEvent(
            screen = SCREEN_TERMINAL_STATUS,
            action = "Show",
            element = "Field",
            txt = "Статус",
            value = status
        )
    }

    /**
     * Показали поле "Пополнение кошелька" с ошибкой
     */
    fun showWalletTopUpError() {
        reportEvent(
            screen = SCREEN_PAYMENT_STATUS,
            action = "Error",
            element = "Field",
            txt = "Пополнение кошелька"
        )
    }

    /**
     * Показали поле "Пополнение кошелька" и какой был статус
     */
    fun showPaymentStatus(payment: PaymentDTO) {
        // The action text comes from the refill status, not from a fixed constant.
        val status = refillStatusLabel(payment)

        // The payment's amount goes into value and its uid into paymentId, so one payment's status
        // events can be linked to its creation and transaction events.
        reportEvent(
            screen = SCREEN_PAYMENT_STATUS,
            action = status,
            element = "Field",
            txt = "Пополнение кошелька",
            paymentId = payment.paymentUid,
            value = formatPaymentAmount(payment)
        )
    }

    // ошибки
    fun showYourDataServerError(errorTxt: String?) {
        // errorTxt may be null. It is passed through as is, and the event is still sent.
        reportEvent(
            screen = SCREEN_YOUR_DATA,
            action = "Error",
            element = "serverError",
            txt = errorTxt
        )
    }

    fun showAcceptPaymentServerError(errorTxt: String?) {
        reportEvent(
            screen = SCREEN_ACCEPT_PAYMENT,
            action = "Error",
            element = "serverError",
            txt = errorTxt
        )
    }

    fun showFormLoadingServerError(errorTxt: String?) {
        reportEvent(
            screen = SCREEN_FORM_LOADING,
            action = "Error",
            element = "serverError",
            txt = errorTxt
        )
    }

    /**
     * Records a failure reported by the payment controller. The error code's toString goes into
     * value, the user-facing message into txt, and the component's own message into a separate
     * field.
     */
    fun showTransactionProgrammerError(
        error: PaymentController.ErrorCode,
        componentMessage: String?,
        userErrorMessage: String,
        dto: PaymentDTO?
    ) {
        // dto may be null. The event is still sent, with no payment id.
        reportEvent(
            screen = SCREEN_TRANSACTION,
            action = "Error",
            element = "programmerError",
            txt = userErrorMessage,
            value = error.toString(),
            paymentId = dto?.paymentUid,
            componentMessage = componentMessage
        )
    }

    /**
     * Differs from sendProgrammerError only in the element string. Both delegate to
     * sendConfirmError under the confirmation screen.
     */
    fun sendServerError(errorTxt: String?, dto: PaymentDTO?, paymentResult: PelneLinPaymentResult) =
        sendConfirmError("serverError", errorTxt, dto, paymentResult)

    fun sendProgrammerError(errorTxt: String?, dto: PaymentDTO?, paymentResult: PelneLinPaymentResult) =
        sendConfirmError("programmerError", errorTxt, dto, paymentResult)

    /**
     * Takes the acquirer payment id and the invoice id from the result. This links the
     * confirmation to the ids of the transaction.
     */
    fun sendPaymentConfirmed(payment: PaymentDTO, paymentResult: PelneLinPaymentResult) {
        reportEvent(
            screen = SCREEN_PAYMENT_CONFIRMATION,
            action = "Confirm",
            element = "paymentConfirmed",
            paymentId = payment.paymentUid,
            value = formatPaymentAmount(payment),
            acquirerPaymentId = paymentResult.acquirerPaymentId,
            invoiceId = paymentResult.invoiceId
        )
    }

    /**
     * Sends the created payment's uid and formatted amount under the payment-creation screen with
     * action "Pay".
     */
    fun sendPaymentCreated(payment: PaymentDTO) {
        reportEvent(
            screen = SCREEN_PAYMENT_CREATION,
            action = "Pay",
            element = "paymentCreated",
            paymentId = payment.paymentUid,
            value = formatPaymentAmount(payment)
        )
    }

    /**
     * Called with a null dto, it still sends the event, but paymentId and value are null.
     */
    fun sendTransactionStarted(dto: PaymentDTO?) {
        reportEvent(
            screen = SCREEN_TRANSACTION,
            action = "Pay",
            element = "transactionStarted",
            paymentId = dto?.paymentUid,
            value = formatPaymentAmount(dto)
        )
    }

    /**
     * Unlike sendTransactionStarted, the acquirer and invoice ids here are non-null, so a
     * finished-transaction event always carries them.
     */
    fun sendTransactionFinished(dto: PaymentDTO?, acquirerPaymentId: String, invoiceId: String) {
        reportEvent(
            screen = SCREEN_TRANSACTION,
            action = "Pay",
            element = "transactionFinished",
            paymentId = dto?.paymentUid,
            value = formatPaymentAmount(dto),
            acquirerPaymentId = acquirerPaymentId,
            invoiceId = invoiceId
        )
    }

    /**
     * Заполнено поле "Сумма"
     * @param sum Введенная сумма если есть, если нет то null
     * @param commissionState Состояние комиссии
     */
    fun showCommissionFill(sum: Money2?, commissionState: CommissionState) {
        // The commission state's toString is sent in the errorMessage field. A null sum gives a
        // null value, not zero.
        reportEvent(
            screen = SCREEN_ACCEPT_PAYMENT,
            action = "Fill",
            element = "Field",
            txt = "Сумма",
            value = formatSum(sum),
            errorMessage = commissionState.toString()
        )
    }

    /**
     * Ошибка serverError при создании платежа
     * @param errorTxt текст ошибки
     * @param amount сумма платежа
     */
    fun reportServerError(errorTxt: String?, amount: Money2, paymentId: String? = null) {
        // The amount is non-null here. reportProgrammerError accepts null and then sends a null
        // value. paymentId defaults to null, for errors raised before a payment id exists.
        sendCreatePaymentError("serverError", errorTxt, amount, paymentId)
    }

    /**
     * Ошибка programmerError при создании платежа
     * @param errorTxt текст ошибки
     * @param amount сумма платежа
     */
    fun reportProgrammerError(errorTxt: String?, amount: Money2?, paymentId: String? = null) {
        // Same as reportServerError with element "programmerError". Here a missing amount is
        // allowed and reaches formatSum as null.
        sendCreatePaymentError("programmerError", errorTxt, amount, paymentId)
    }
    // endregion analytics

    // region Private core

    private fun reportEvent(
        screen: String? = null,
        action: String? = null,
        element: String? = null,
        txt: String? = null,
        value: String? = null,
        identificationStatus: String? = null,
        errorMessage: String? = null,
        paymentId: String? = null,
        acquirerPaymentId: String? = null,
        invoiceId: String? = null,
        componentMessage: String? = null
    ) {
        // The arguments are positional and all are String?, so their order must match the
        // ExpandedAnalyticsItem constructor. It differs from this method's parameter order, and
        // reordering either list would silently move values between fields. sessionId is read
        // here, at send time.
        val item = ExpandedAnalyticsItem(
            screen,
            action,
            element,
            txt,
            value,
            paymentId,
            acquirerPaymentId,
            identificationStatus,
            invoiceId,
            componentMessage,
            errorMessage,
            sessionId
        )
        // The stored Context travels with every item. The tracker's handling is left to
        // trackWithContext.
        hub.trackWithContext(context, item)
    }

    /**
     * Shared path for confirmation errors. The element string is the only difference between
     * server and programmer errors. Ids come from the payment result, and the amount from dto when
     * there is one.
     */
    private fun sendConfirmError(
        element: String,
        errorMessage: String?,
        dto: PaymentDTO?,
        paymentResult: PelneLinPaymentResult
    ) {
        reportEvent(
            screen = SCREEN_PAYMENT_CONFIRMATION,
            action = "Error",
            element = element,
            txt = errorMessage,
            paymentId = dto?.paymentUid,
            value = formatPaymentAmount(dto),
            acquirerPaymentId = paymentResult.acquirerPaymentId,
            invoiceId = paymentResult.invoiceId
        )
    }

    /**
     * Turns a payment's refill status into the action string used by showPaymentStatus.
     */
    private fun refillStatusLabel(dto: PaymentDTO): String {
        val refillStatus = dto.refillStatus.value

        // Maps NONE to "InProgress", FAILED to "Error", and SUCCEEDED to the text of
        // SCREEN_SUCCESS. For example, a payment still being refilled is sent with action
        // "InProgress".
        return when (refillStatus) {
            RefillStatusValue.NONE -> "InProgress"

            RefillStatusValue.SUCCEEDED -> SCREEN_SUCCESS

            RefillStatusValue.FAILED -> "Error"
        }
    }

    /**
     * Shared path for payment-creation errors. Unlike sendConfirmError, it takes a Money2 sum and
     * an optional id rather than a PaymentDTO.
     */
    private fun sendCreatePaymentError(
        element: String,
        errorMessage: String?,
        sum: Money2?,
        paymentId: String?
    ) {
        reportEvent(
            screen = SCREEN_PAYMENT_CREATION,
            action = "Error",
            element = element,
            txt = errorMessage,
            value = formatSum(sum),
            paymentId = paymentId
        )
    }

    private fun formatPaymentAmount(dto: PaymentDTO?): String? {
        // A null dto gives a null value instead of an exception. This lets the transaction events
        // be sent before any DTO exists.
        if (dto == null) return null
        // Formats the DTO's amount value, so every payment event's value uses the same format.
        return Utils.formatDecimal(dto.amount.value)
    }

    private fun formatSum(sum: Money2?): String? {
        // A missing sum is sent as null, so "not entered" stays distinct from any formatted
        // amount.
        if (sum == null) return null
        // Formats the sum field of Money2 with the same formatter used for payment amounts.
        return Utils.formatDecimal(sum.sum)
    }

    // endregion Private core
}
