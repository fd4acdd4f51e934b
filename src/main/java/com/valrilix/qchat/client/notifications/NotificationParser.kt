package com.valrilix.qchat.client.notifications

private const val TITLE_KEY = "qchat_title"
private const val TEXT_KEY = "qchat_text"
private const val URL_KEY = "qchat_url"
private const val SHOW_NOTIFICATION_KEY = "qchat_show_notification"
private const val PUSH_KEY = "qchat_push"

internal fun Map<String, Any?>.parseNotification(): NotificationModel {
    // A missing key or a non-string value gives an empty string.
    val title = this[TITLE_KEY] as? String ?: ""
    val body = this[TEXT_KEY] as? String ?: ""
    val url = this[URL_KEY] as? String
    // Only the exact string "True" enables display. A Boolean true or "true" leaves it false.
    val showNotification = this[SHOW_NOTIFICATION_KEY] == "True"

    return NotificationModel(title, body, url, showNotification)
}

internal fun Map<String, Any?>.isPushNotification(): Boolean = containsKey(PUSH_KEY)

/**
 * The name the app's push handlers (QChatNotifier, PushDataUtils) use for the parser entry points
 * of NotificationCenter's companion (isPushNotification, parseNotification).
 */
public typealias NotificationParser = NotificationCenter
