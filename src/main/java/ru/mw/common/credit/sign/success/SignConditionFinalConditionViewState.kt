package ru.mw.common.credit.sign.success

/**
 * Every field defaults to null, so the initial state is empty.
 */
data class SignConditionFinalConditionViewState(
    val s: Boolean? = null,
)

/**
 * The name the final sign screen gives this state.
 */
typealias SignConditionFinalScreenViewState = SignConditionFinalConditionViewState
