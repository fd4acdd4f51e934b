/*
 * Holds the screen state for data confirmation. Every field is nullable and defaults to null, so
 * callers can build a partial state.
 */
package ru.mw.common.identification.identificationKZ.full.myDataConfirmation

import kotlinx.serialization.Serializable
import ru.mw.common.viewmodel.ActionableButton

/**
 * kotlinx.serialization requires every property type, including ActionableButton and its action
 * type, to be serializable as well.
 */
@Serializable
data class MyDataConfirmationViewState(
    val isLoading: Boolean? = null,
    val isError: Boolean? = null,
    val personalDataWithHint: List<Pair<String, String?>>? = null,
    val mainButton: ActionableButton<MyDataConfirmationAction>? = null,
    val backButton: ActionableButton<MyDataConfirmationAction>? = null,
    val title: String? = null,
    val subtitle: String? = null
)
