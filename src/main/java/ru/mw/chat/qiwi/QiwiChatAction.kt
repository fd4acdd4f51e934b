/*
 * Chat actions. Load carries optional prefilled text, read back through messageText.
 */
package ru.mw.chat.qiwi

sealed class QiwiChatAction {
    data class Load(private val prefilledText: String?) : QiwiChatAction() {
        val messageText: String?
            get() = prefilledText
    }
}
