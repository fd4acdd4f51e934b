/*
 * Sends analytics events for the redirecting screen: QR-state openings, the screen opening, and
 * clicks on close, merchant-redirect, update and retry buttons. Every event goes through
 * sendEvent, which maps its parameters onto the analytics event fields and does nothing when
 * analytics is null. trackQrState also records the last QR type in an atomic reference and sends
 * its title as the "CS" detail.
 */
package ru.mw.common.sbp.c2bRedirectingScreen.analytics

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage

/**
 * Аналитика конечного редиректа в клиент/мерчант
 * */
class C2bRedirectingAnalytics(
    private val analytics: KNWalletAnalytics?
) {
    /**
     * The title is the value sent under the "CS" key.
     */
    enum class QrType(val title: String) {
        PAYMENT("Payment"),
        SUBSCRIPTION("Subscription"),
        UNKNOWN("Unknown"),
    }

    /**
     * Starts as UNKNOWN and is overwritten by each trackQrState call.
     */
    var state: AtomicRef<QrType> = atomic(QrType.UNKNOWN)

    fun trackQrState(
        mwQr: String?,
        qrType: QrType,
        error: Exception? = null,
    ) {
        state.value = qrType
        // Each QR type maps to its own screen name; UNKNOWN uses the error screen name.
        val screenName = when (qrType) {
            QrType.PAYMENT -> "СБП С2B: переход на платежную форму"
            QrType.SUBSCRIPTION -> "СБП С2B: переход на экран привязки"
            QrType.UNKNOWN -> "Ошибка"
        }

        // The "CM" detail is added only when the error carries a user message.
        val cmParam = error?.userMessage?.let { "CM" to it }

        // The QR id goes out as the event label and the error's edge code as the event value.
        sendEvent(
            docTitle = screenName,
            docType = "Open",
            targetSystem = "Page",
            qrID = mwQr,
            error = error?.edgeErrorCode,
            otherEventProperties = mutableMapOf(
                "CS" to state.value.title,
            ).apply { cmParam?.let { put(it.first, it.second) } },
        )
    }

    private fun sendEvent(
        docTitle: String? = null,
        docType: String? = null,
        targetSystem: String? = null,
        qrID: String? = null,
        error: String? = null,
        otherEventProperties: Map<String, String>? = null,
    ) {
        // Parameters that are left out stay null in the event.
        analytics?.event(
            screenName = docTitle,
            eventAction = docType,
            eventCategory = targetSystem,
            eventLabel = qrID,
            eventValue = error,
            details = otherEventProperties,
        )
    }

    fun trackCloseClick() {
        // In these click events the qrID slot carries the button label, not a QR id.
        sendEvent(
            docTitle = "Экран привязки(нет релиза) - C2B СБП",
            docType = "Click",
            targetSystem = "Button",
            qrID = "Закрыть, переход на главную",
        )
    }

    fun trackMerchantRedirectClick() {
        sendEvent(
            docTitle = "Экран привязки(нужно обновиться) - C2B СБП",
            docType = "Click",
            targetSystem = "Button",
            qrID = "Закрыть, переход к мерчанту",
        )
    }

    fun trackUpdateAppClick() {
        sendEvent(
            docTitle = "Экран привязки(нужно обновиться) - C2B СБП",
            docType = "Click",
            targetSystem = "Button",
            qrID = "Обновить приложение",
        )
    }

    fun trackOpenScreen(mwQR: String?) {
        // mwQR is passed as the event category here.
        sendEvent(
            docTitle = "СБП С2B: Разветвляющий экран",
            docType = "Open",
            targetSystem = mwQR,
        )
    }

    fun trackRetryClick() {
        // No screen name is sent with this click.
        sendEvent(
            docType = "Click",
            targetSystem = "Button",
            qrID = "Попробовать еще раз",
        )
    }
}
