/*
 * Sends analytics events for the C2B payment form through an optional KNWalletAnalytics, and every
 * event carries the same form name. Each log method fills in action, category, value, property and
 * optional params, then passes them to sendEvent. The QR type saved by logQrPageShown is kept in
 * an atomic reference. Later amount and no-commission events add that type as the "CS" param, so
 * if they run before logQrPageShown they report Unknown.
 */
package ru.mw.common.sbp.c2bGetPayment.analytics

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.c2bGetPayment.common.GetSbpC2bInfoResponse
import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfo
import ru.mw.common.sbp.c2bGetPayment.common.fromSource
import ru.mw.common.elmevik.model.PaymentResponse

private val formName = "Форма C2B СБП"

class PaymentFormAnalytics(
    private val analytics: KNWalletAnalytics?,
    private val sbpC2BPaymentInfo: SbpC2bInfo
) {

    /**
     * Starts as UNKNOWN and only logQrPageShown writes it; the atomic reference makes the latest
     * type visible when "CS" params are read from other threads.
     */
    var state: AtomicRef<QrType> = atomic(QrType.UNKNOWN)

    /**
     * title is the text sent as the "CS" param value.
     */
    enum class QrType(
        val title: String
    ) {
        STATIC("Static"),
        DYNAMIC("Dynamic"),
        UNKNOWN("Unknown")
    }

    fun logPageOpened() = sendEvent(
        action = "Open",
        category = "Page",
        value = sbpC2BPaymentInfo.fromSource(),
        property = null
    )

    fun logQrPageShown(qrType: QrType) {
        // The type is stored before sending, so this event and later ones report the same CS
        // title.
        state.value = qrType
        sendEvent(
            action = "Show",
            category = "Page",
            value = sbpC2BPaymentInfo.fromSource(),
            property = null,
            params = mapOf(
                "CS" to state.value.title
            )
        )
    }

    fun logAmountFilled(amount: String?) {
        // A null amount is sent as an empty property, not as null.
        sendEvent(
            action = "Fill",
            category = "Symbol",
            value = "Сумма",
            property = amount ?: "",
            params = mapOf(
                "CS" to state.value.title
            )
        )
    }

    /**
     * nonNullEntries drops a null merchant name or bank id; a null paymentInfo leaves only "CS" in
     * the params.
     */
    fun logPaymentNoCommission(retryUrl: String?, paymentInfo: GetSbpC2bInfoResponse?) =
        sendEvent(
            action = "Click",
            category = "Button",
            value = "Оплата без комиссии",
            property = retryUrl,
            params = mapOf(
                "CN" to paymentInfo?.merchantName,
                "CM" to paymentInfo?.bankId,
                "CS" to state.value.title
            ).nonNullEntries()
        )

    /**
     * Sends the transaction state code as text and the transaction id under CN, without a CS
     * param.
     */
    fun logPaymentResult(paymentResponse: PaymentResponse) {
        sendEvent(
            action = "Payment",
            category = "Result",
            value = "State",
            property = paymentResponse.transaction.state.code.toString(),
            params = mapOf("CN" to paymentResponse.transaction.id)
        )
    }

    fun logBindingState(on: Boolean) {
        sendEvent(
            action = "Send",
            category = "State",
            value = "Привязка",
            property = on.toString()
        )
    }

    fun logCheckboxShown() {
        sendEvent(
            action = "Show",
            category = "Checkbox",
            value = "Чекбокс привязки",
            property = null,
        )
    }

    fun logError(errorMessage: String) {
        sendEvent(
            action = "Show",
            category = "Error",
            value = errorMessage,
            property = null,
        )
    }

    /**
     * Keeps only pairs with non-null values and narrows the map type to Map<K, V>; for example
     * {CN=null, CS=Static} becomes {CS=Static}.
     */
    private inline fun <K, V : Any> Map<K, V?>.nonNullEntries(): Map<K, V> {
        return mapNotNull {
            it.value?.let { notNullValue ->
                it.key to notNullValue
            }
        }.toMap()
    }

    private fun sendEvent(
        action: String?,
        category: String?,
        value: String?,
        property: String?,
        params: Map<String, String>? = null,
    ) {
        // When analytics is null, the call is skipped and nothing is sent.
        analytics?.event(formName, action, category, value, property, params)
    }
}
