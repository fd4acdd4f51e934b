/*
 * Screen state whose back button and prize both default to null.
 */
package ru.mw.common.fortune.wheel.result

import ru.mw.common.viewmodel.ActionableButton

data class ValvaTroResultViewState(
    val backButton: ActionableButton<ValvaTroResultAction>? = null,
    val prize: Prize? = null
)
