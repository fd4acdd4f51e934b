/*
 * Holds immutable text and flags; every field defaults to empty or false, giving a blank state.
 */
package ru.mw.update.view

data class InAppUpdateViewState(
    val title: String = "",
    val subTitle: String = "",
    val isInAppUpdate: Boolean = false,
    val openPlayStore: Boolean = false,
    val isUpdateDownloaded: Boolean = false,
    val isLoading: Boolean = false
)
