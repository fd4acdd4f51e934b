package ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel

import kotlinx.serialization.json.JsonPrimitive
import ru.mw.common.analytics.automatic.AutomaticAnalytics

/** Key under which the final screen's button information rides along with automatic analytics. */
private const val RESULT_BUTTON_KEY = "result_button"

/** Marks that the final screen with its result buttons is shown. */
fun AutomaticAnalytics.addResultButtonInfo() {
    addAdditionalInfo(JsonPrimitive(true) to null, RESULT_BUTTON_KEY)
}

/** Records which result button (try again or check data) the user pressed. */
fun AutomaticAnalytics.addClickTryAgainInfo(action: EvviVanFinalReplicatedAction) {
    val name = action::class.simpleName
    addAdditionalInfo(JsonPrimitive(name) to name, RESULT_BUTTON_KEY)
}

/** Drops the final screen's button information once the user is back on the identification ways. */
fun AutomaticAnalytics.removeResultButtonInfo() {
    removeAdditionalInfo(RESULT_BUTTON_KEY)
}

private const val ERROR_CODE_KEY = "error_code"

/**
 * Records the edge error code of a failed request, so the events that follow carry it.
 */
fun AutomaticAnalytics.addErrorCodeInfo(errorCode: String?) {
    addAdditionalInfo(JsonPrimitive(errorCode) to errorCode, ERROR_CODE_KEY)
}

fun AutomaticAnalytics.removeErrorCodeInfo() {
    removeAdditionalInfo(ERROR_CODE_KEY)
}
