/*
 * Chat events. Finished is sent once the load flow has ended.
 */
package ru.mw.chat.qiwi

sealed class QiwiChatEvent {
    object Finished : QiwiChatEvent()
}
