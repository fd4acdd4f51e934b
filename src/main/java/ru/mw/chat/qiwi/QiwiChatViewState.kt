/*
 * View state holding one flag: loading, exposed read-only as isLoading.
 */
package ru.mw.chat.qiwi

data class QiwiChatViewState(private val loading: Boolean) {
    val isLoading: Boolean
        get() = loading
}
