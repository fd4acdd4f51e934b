/*
 * Rewrites push payload maps in place so that chat-related pushes open a support chat link.
 */
package ru.mw.gcm

import com.valrilix.qchat.client.notifications.NotificationParser
import java.util.Random

object PushDataUtils {

    fun applyQChatRoute(data: MutableMap<String, String>) {
        val pushNotificationData = data.filter { it.key != null }.mapValues { it.value }
                .filter { it.value != null }
        // When NotificationParser recognises the payload, any url already in the map is
        // overwritten.
        if (NotificationParser.isPushNotification(pushNotificationData)) {
            data["url"] = "qiwi://support/qchat"
        }

    }

    fun applyChatOrigin(data: MutableMap<String, String>) {
        if (data.containsKey("origin") && "threads" == data["origin"]) {
            data["url"] = "qiwi://support/chat"
            data["title"] = "Чат с поддержкой"
            // A random push-id is added only when none was sent, so an existing one is kept.
            if (!data.containsKey("push-id")) {
                data["push-id"] = Random().nextLong().toString()
            }
        }
    }

}
