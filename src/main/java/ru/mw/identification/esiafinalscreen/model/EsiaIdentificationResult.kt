/*
 * Carries the ESIA identification outcome to the final screen and derives its title, message,
 * action, icon and colour from whether the result is pending or failed. It is Serializable, and
 * its nested EsiaResult objects are Serializable as well. requestId starts null, is filled in
 * later, and is sent with the analytics event when the pending message's link is clicked.
 */
package ru.mw.identification.esiafinalscreen.model

import java.io.Serializable
import ru.mw.R
import ru.mw.analytics.modern.AnalyticsItem
import ru.mw.analytics.modern.Impl.AnalyticsHolder
import ru.mw.identification.esiafinalscreen.model.EsiaResult.FailureResult
import ru.mw.identification.esiafinalscreen.model.EsiaResult.PendingResult
import ru.mw.identification.idrequest.list.view.IdRequestListActivity
import ru.mw.utils.AppHolder
import ru.mw.utils.Utils
import ru.mw.utils.ui.ValueCallback

data class EsiaIdentificationResult(
    val esiaResult: EsiaResult,
    val esiaErrorMsg: String? = null,
    val navSource: String?,
    val id: String?
) : Serializable {

    /**
     * Declared outside the constructor, so it is left out of the data class's equals, hashCode,
     * copy and toString.
     */
    var requestId: String? = null

    val title: String
        get() = when (esiaResult) {
            is PendingResult -> "Данные на проверке"
            is FailureResult -> "Ошибка"
        }

    /**
     * A pending result yields spanned text whose link runs openRequestList. A failed result yields
     * the stored error message, which may be null.
     */
    val message: CharSequence?
        get() = when (esiaResult) {
            is PendingResult -> Utils.linkSpan(R.string.identification_final_text_esia,
                    R.string.identification_list_title,
                    Runnable { openRequestList() }
            )
            is FailureResult -> esiaErrorMsg
        }

    /**
     * Only a pending result gets an action, which opens the request list without analytics; a
     * failed result gets null.
     */
    val action: ValueCallback<Void>?
        get() = if (esiaResult is PendingResult) ValueCallback<Void> { openRequests(Unit) } else null

    val iconRes: Int
        get() = when (esiaResult) {
            is PendingResult -> R.drawable.ic_refund_waiting
            is FailureResult -> R.drawable.ic_refund_warning
        }

    val colorRes: Int
        get() = when (esiaResult) {
            is PendingResult -> R.color.amber_700
            is FailureResult -> R.color.black_10
        }

    fun updateRequestId(requestId: String?) {
        this.requestId = requestId
    }

    /**
     * The click is tracked with requestId, navSource and id before the request list is opened.
     */
    private fun openRequestList() {
        AnalyticsHolder.getTracker().trackWithContext(
            AppHolder.getApplication(),
            AnalyticsItem()
                .setActivityClassName("Данные на проверке")
                .setEventAction("Click")
                .setEventCategory("Button")
                .setEventLabel("Заявки на идентификацию")
                .setEventValue(requestId)
                .setNavSource(navSource)
                .setResultId(id)
        )
        IdRequestListActivity.startFromContext(AppHolder.getApplication())
    }

    private fun openRequests(any: Any) {
        IdRequestListActivity.startFromContext(AppHolder.getApplication())
    }
}
