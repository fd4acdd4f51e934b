/*
 * Reports analytics events for the C2B result screen through an optional KNWalletAnalytics and
 * sends nothing when it is null. Open and status-change events take the icon and title from the
 * view state. Open events also take a transaction id and an identification from the payment
 * resolution, with fallback values. Button clicks map each ResultAction to a fixed label, and
 * actions without a label send no event.
 */
package ru.mw.common.sbp.c2bGetPayment.analytics

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.ResultAction
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewState

private const val resultScreenName = "Результирующий экран - C2B СБП"

class ResultScreenAnalytics(
    private val analytics: KNWalletAnalytics?,
) {

    /**
     * CN falls back to "noTrnId" and CM falls back to an empty string when the resolution has
     * neither.
     */
    fun logResultOpened(viewState: SbpC2bResultViewState, resolution: C2bPaymentResolution) =
        sendEvent(
            action = "Open",
            category = "Page",
            value = viewState.resultIcon.toString(),
            property = viewState.title,
            params = mapOf(
                "CN" to resolution.trnIdOf(),
                "CM" to resolution.identificationOf(),
            )
        )

    /**
     * The Long txnId is sent as decimal text under CN.
     */
    fun logStatusChange(viewState: SbpC2bResultViewState, txnId: Long) =
        sendEvent(
            action = "Change",
            category = "Status",
            value = viewState.resultIcon.toString(),
            property = viewState.title,
            params = mapOf(
                "CN" to txnId.toString()
            )
        )

    /**
     * Only a successful payment carries a transaction id; every other resolution gives the
     * placeholder.
     */
    private fun C2bPaymentResolution.trnIdOf(): String {
        return when (this) {
            is C2bPaymentResolution.SuccessPayment ->
                this.transactionInfo.trnId

            else -> "noTrnId"
        }
    }

    /**
     * The outcome goes into property as "true" or "false", with no value or params.
     */
    fun logSubscriptionStatus(isSuccess: Boolean) {
        sendEvent(
            action = "Change",
            category = "SubscriptionStatus",
            property = isSuccess.toString(),
        )
    }

    fun logError(errorMessage: String) {
        // Uses upper-case action and category, unlike the other events here.
        sendEvent(action = "SHOW", category = "ERROR", value = errorMessage)
    }

    /**
     * Only the two limit resolutions carry an identification; a null one, or any other resolution,
     * gives an empty string.
     */
    private fun C2bPaymentResolution.identificationOf(): String {
        return when (this) {
            is C2bPaymentResolution.OneOperationLimitMet -> this.identification ?: ""
            is C2bPaymentResolution.MonthLimitMet -> this.identification ?: ""
            else -> ""
        }
    }

    private inline fun <K, V : Any> Map<K, V?>.nonNullEntries(): Map<K, V> {
        return mapNotNull {
            it.value?.let { notNullValue ->
                it.key to notNullValue
            }
        }.toMap()
    }

    /**
     * value, property and params default to null, so callers pass only the fields they have.
     */
    private fun sendEvent(
        action: String?,
        category: String?,
        value: String? = null,
        property: String? = null,
        params: Map<String, String>? = null
    ) {
        analytics?.event(resultScreenName, action, category, value, property, params)
    }

    /**
     * Retry is labelled as a wallet top-up and Done as a receipt request; any other action maps to
     * null.
     */
    fun logActionClick(action: ResultAction) {
        val property = when (action) {
            is ResultAction.ClickToUpgradeIdentificationStatus -> "Повысить статус"
            ResultAction.Retry -> "Пополнить кошелек"
            ResultAction.Done -> "Получить квитанцию"
            ResultAction.Back -> "Закрыть"
            else -> null
        }

        // Only labelled actions are reported, so unlisted ResultAction types send nothing.
        property?.let {
            sendEvent(
                action = "Click",
                category = "Button",
                value = property
            )
        }
    }
}
