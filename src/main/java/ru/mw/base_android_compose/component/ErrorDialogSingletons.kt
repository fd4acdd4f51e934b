package ru.mw.base_android_compose.component

import androidx.compose.runtime.Composable

/**
 * Shared so every dialog without a right action reuses one lambda.
 */
object ErrorDialogSingletons {
    // Empty confirm button content, used when the alert has no right action
    val emptyContent: @Composable () -> Unit = {}

}
