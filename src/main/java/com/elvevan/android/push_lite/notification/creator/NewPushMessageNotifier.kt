/*
 * Posts a push message as a system notification: a fresh builder on the message's channel is
 * filled by the injected generator, then posted under the message id.
 */
package com.elvevan.android.push_lite.notification.creator

import android.app.NotificationManager
import android.content.Context

import androidx.annotation.RestrictTo
import androidx.core.app.NotificationCompat

import com.elvevan.android.push_lite.notification.NotificationGenerator
import com.elvevan.android.push_lite.notification.entity.PushNotification

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class NewPushMessageNotifier(
    private val context: Context,
    private val notifyGenerator: NotificationGenerator,
) {

    private val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun notify(message: PushNotification) {
        val builder = NotificationCompat.Builder(context, message.channelId)
        val notify = notifyGenerator.generate(message, builder)
        // Posting again with the same id replaces the notification already shown under it.
        notificationManager.notify(message.id, notify)
    }

}
