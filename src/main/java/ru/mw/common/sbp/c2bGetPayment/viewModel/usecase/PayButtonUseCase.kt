/*
 * Handles a pay-button press on the SBP C2B payment form, turning it into a stream of view states
 * and one navigation call. process reads the payment inputs through the supplied lambdas and logs
 * analytics. It shows a loading state, optionally subscribes the account, then sends the built
 * Payment through elmevikApi.pay and passes a TransactionInfo to the destination callback. Any
 * exception along the way becomes an error alert state through catch.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.credit.claim.model.data.ElmevikMoneyDto
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.c2bGetPayment.analytics.PaymentFormAnalytics
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoAction
import ru.mw.common.sbp.c2bGetPayment.common.C2bGetPaymentInfoDestination
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.common.DynamicGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.GetSbpC2bInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.common.StaticGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.SubscriptionGetPaymentInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.TransactionInfo
import ru.mw.common.sbp.c2bGetPayment.common.qrType
import ru.mw.common.sbp.c2bGetPayment.viewModel.SbpC2bFormViewModel.ViewState
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.common.elmevik.model.Payment
import ru.mw.common.elmevik.model.PaymentMethod
import ru.mw.common.elmevik.model.PaymentResponse
import ru.mw.common.utils.teldevik.Teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * UseCase для обработки нажатия на кнопку оплаты.
 */
internal class PayButtonUseCase(
    private val loginRepository: ClaimTitled,
    private val sbpC2BPaymentInfo: SbpC2bInfo,
    private val logger: Logger2,
    private val sbpC2bFormAnalytics: PaymentFormAnalytics,
    private val elmevikApi: ElmevikApi,
    private val takeAmount: () -> String?,
    private val takePaymentInfoResponse: () -> GetSbpC2bInfoResponse?,
    private val takeControlSum: () -> String?,
    private val takeTransactionID: () -> String?,
    private val udid: Udid,
    private val c2bApi: C2bApi
) : UseCase<C2bGetPaymentInfoAction.MainPayment.ClickConfirm, ViewState, C2bGetPaymentInfoDestination.MainPayment>() {

    /**
     * Returns a cold flow, so the lambdas are read only when the caller collects it, and each
     * collection repeats the whole payment attempt.
     */
    override fun process(
        action: C2bGetPaymentInfoAction.MainPayment.ClickConfirm,
        destination: (C2bGetPaymentInfoDestination.MainPayment) -> Unit
    ): Flow<ViewState> {
        // Запускаем оплату
        return flow {
            // Получаем данные платежа
            val amount = takeAmount() ?: return@flow
            // If any of these four values is null, the flow completes silently: no state, no
            // analytics and no navigation, so the screen stays as it was.
            val paymentInfoResponse = takePaymentInfoResponse() ?: return@flow
            val controlSum = takeControlSum() ?: return@flow
            val transactionId = takeTransactionID() ?: return@flow

            // логируем оплату для БИ
            sbpC2bFormAnalytics.logPaymentNoCommission(amount, paymentInfoResponse)
            // Both analytics calls run before loading is shown, so they are recorded even when the
            // payment later fails.
            sbpC2bFormAnalytics.logBindingState(action.userAcceptSubscription)

            // Поставить экран в состояние загрузки
            emit(ViewState(isLoading = true, canConfirm = false))
            // Привязать счет (только для подписки). Транзакция не прерывается, если ошибка
            if (action.userAcceptSubscription) {
                // runCatching swallows any subscription failure, so the payment still goes ahead.
                runCatching { c2bApi.subscribe(loginRepository.title, sbpC2BPaymentInfo.qrcId ?: "") }
            }

            // Оплатить через Синап
            val currencyCode = Currency.RUB.code.toString()
            val claimTitle = loginRepository.title
            val method = PaymentMethod(currencyCode, "Account")
            val moneyDto = ElmevikMoneyDto(amount = amount.toDouble(), currency = currencyCode)
            // The map is mutable only so that subtype-specific extras can be merged in before
            // toMap freezes it.
            val params = mutableMapOf(
                "account" to claimTitle,
                "qrcType" to paymentInfoResponse.qrType,
                "qrcControlSum" to controlSum,
                "qrcId" to (sbpC2BPaymentInfo.qrcId ?: ""),
                "receiverBankMemberId" to paymentInfoResponse.bankId,
                "sbp_flow" to "c2b",
                "udid" to udid.value,
            )
            // Extras are taken from the response stored on sbpC2BPaymentInfo, not from the one
            // returned by takePaymentInfoResponse. When that stored response is null, no extra
            // fields are sent.
            sbpC2BPaymentInfo.sbpC2BInfoResponse?.let { sbpInfo ->
                params.putAll(buildPaymentExtras(sbpInfo, action))
            }
            val paymentParams = params.toMap()
            val elmevikPayment = Payment(
                id = transactionId,
                generatedPaymentId = transactionId,
                paymentMethod = method,
                sum = moneyDto,
                fields = paymentParams
            )
            // If this call throws, the rest of the block is skipped, so there is no success state
            // and no navigation, only the alert emitted by catch.
            val response: PaymentResponse = elmevikApi.pay(elmevikPayment, "38247")
            emit(ViewState(isLoading = false))

            // логируем payment для БИ
            sbpC2bFormAnalytics.logPaymentResult(response)

            // Перейти на экран результата
            val transactionInfo = TransactionInfo(
                trnId = response.transaction.id,
                amount = amount,
                status = toStatusString(response.transaction.state.code),
                merchantName = paymentInfoResponse.merchantName,
                redirectUrl = paymentInfoResponse.redirectUrl,
                trnWithSubscription = action.userAcceptSubscription
            )
            // destination runs inside the flow, so an exception it throws is also handled by the
            // catch below.
            destination(
                C2bGetPaymentInfoDestination.MainPayment.GoToResult(
                    c2bPaymentResolution = C2bPaymentResolution.SuccessPayment(transactionInfo = transactionInfo)
                )
            )
        }.catch { throwable ->
            logger.logException(throwable)
            // Runs for every caught exception, whatever stage failed, and sets canConfirm false,
            // leaving only the alert's close action.
            sbpC2bFormAnalytics.logError("Не удалось провести оплату")
            emit(
                ViewState(
                    isLoading = false,
                    error = ActionableAlert(
                        title = "Что-то пошло не так",
                        subTitle = Teldevik.instance.teldevikText(""),
                        leftAction = AlertAction(
                            action = C2bGetPaymentInfoAction.MainPayment.ClickCross,
                            title = "Закрыть"
                        )
                    ),
                    canConfirm = false
                )
            )
        }
    }

    /**
     * Only the dynamic response type contributes fields; static and subscription responses add
     * none.
     */
    private fun buildPaymentExtras(
        paymentInfo: GetSbpC2bInfoResponse,
        action: C2bGetPaymentInfoAction.MainPayment.ClickConfirm
    ): Map<String, String> {
        return when (paymentInfo) {
            is DynamicGetPaymentInfoResponse -> {
                val extras = mutableMapOf<String, String>()
                // Example: with isPaymentWithSubscription true and userAcceptSubscription false,
                // the result is userAcceptC2bSubscription = "false". If isPaymentWithSubscription
                // is false, the map stays empty.
                if (paymentInfo.isPaymentWithSubscription) {
                    val flag = if (action.userAcceptSubscription) "true" else "false"
                    extras["userAcceptC2bSubscription"] = flag
                }
                extras
            }
            is StaticGetPaymentInfoResponse,
            is SubscriptionGetPaymentInfoResponse -> emptyMap()
        }
    }

}
