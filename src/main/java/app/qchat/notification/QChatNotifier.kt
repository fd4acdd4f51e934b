/*
 * Turns QChat push payloads into system notifications. handlePushMessage filters and parses the
 * raw data with NotificationParser, and show builds a high-priority notification and posts it
 * under a fixed tag. The channel is created in init, so it exists before any show call. On Android
 * O and later, a notification posted to a missing channel is not displayed. Every posted
 * notification gets a fresh random id, so new ones stack beside earlier ones instead of replacing
 * them.
 */
package app.qchat.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.valrilix.qchat.client.R
import com.valrilix.qchat.client.notifications.NotificationModel
import com.valrilix.qchat.client.notifications.NotificationParser
import java.util.UUID

class QChatNotifier(private val context: Context) {
    private val notificationManager = NotificationManagerCompat.from(context)

    companion object {
        // Used both for creating the channel and for building notifications. Changing it creates a
        // separate channel, and user settings on the old one do not carry over.
        private const val CHANNEL_ID = "KSJLcd3SKN99dip3njcks"
        private const val NOTIFICATION_TAG = "QCHAT_NOTIFICATION"
        private const val ACTION_OPEN_ACTIVITY = "OPEN_ACTIVITY"
        private const val CHANNEL_NAME = "QChat channel"
        private val VIBRATION_PATTERN = longArrayOf(1000)
    }

    init {
        createChannel()
    }

    fun show(notification: NotificationModel) {
        val builtNotification = buildNotification(notification)
        // Tag plus id identify the notification, and the id is random on each call, so a later
        // call never updates an earlier notification.
        notificationManager.notify(NOTIFICATION_TAG, generateRequestCode(), builtNotification)
    }

    fun handlePushMessage(data: Map<String, String?>) {
        // Payloads that are not QChat pushes are ignored without any notification.
        if (NotificationParser.isPushNotification(data)) {
            val notification = NotificationParser.parseNotification(data)
            show(notification)
        }
    }

    private fun buildNotification(notification: NotificationModel): Notification {
        return NotificationCompat.Builder(context, CHANNEL_ID).apply {
            setContentTitle(notification.title)
            setContentText(notification.body)
            setContentIntent(createContentIntent())
            setSmallIcon(R.drawable.common_google_signin_btn_icon_dark_focused)
            // Only the default lights are requested, because sound and vibration are set
            // explicitly below. On O and later, the channel's settings govern these instead.
            setDefaults(Notification.DEFAULT_LIGHTS)
            setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            )
            setVibrate(VIBRATION_PATTERN)
            setAutoCancel(true)
            setColor(Color.RED)
            // Affects devices below O only. Newer versions use the channel's IMPORTANCE_HIGH.
            setPriority(NotificationCompat.PRIORITY_HIGH)
        }.build()
    }

    private fun createChannel() {
        // NotificationChannel exists only from API 26. Older versions ignore the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createContentIntent(): PendingIntent {
        // Implicit intent: the system resolves it to whichever activity declares this action.
        val intent = Intent(ACTION_OPEN_ACTIVITY)
        return PendingIntent.getActivity(
            context,
            generateRequestCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun generateRequestCode(): Int {
        // The hash of a random UUID can be negative or, rarely, collide. Both are acceptable as
        // notification ids and request codes.
        return UUID.randomUUID().hashCode()
    }
}
