package ru.mw.update.view

/**
 * Defaults describe an idle screen: empty texts, no update offered, nothing loading.
 */
data class InAppUpdateViewState(
    val title: String = "",
    val subTitle: String = "",
    val inAppUpdate: Boolean = false,
    val playStoreUpdate: Boolean = false,
    val updateDownloaded: Boolean = false,
    val isLoading: Boolean = false
)
