/*
 * Opens the host app's launch activity after a notification tap, with either the pressed button's
 * action and title or an optional deep link, sending the intent from generateIntent at once
 * through a PendingIntent.
 */
package com.elvevan.android.push_lite.notification.action

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.elvevan.android.push_lite.extentions.toModInt
import com.elvevan.android.push_lite.notification.entity.NotificationAction

import kotlin.random.Random

class LiteNotificationClickConsumer(private val context: Context) : NotificationClickConsumer {

    /**
     * The action string serves as both intent action and title extra key, the same key the
     * receiver reads.
     */
    private fun generateActionIntent(clickAction: NotificationAction): Intent? {
        val intent: Intent? = generateIntent()
        intent?.action = clickAction.action
        intent?.putExtra(clickAction.action, clickAction.title)
        return intent
    }

    private fun generateIntent(): Intent? {
        val packageName = context.packageName
        return context.packageManager.getLaunchIntentForPackage(packageName)
    }

    override fun clickOnAction(messageId: String, action: String, actionTitle: String) {
        val actionIntent = generateActionIntent(NotificationAction(action, actionTitle))
        // A random request code stops this PendingIntent from matching an earlier one and reusing
        // its extras.
        PendingIntent.getActivity(context, Random.nextInt(0, Int.MAX_VALUE), actionIntent, PendingIntent.FLAG_IMMUTABLE).send()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(messageId.toLong().toModInt())
    }

    override fun clickOnPush(messageId: String, deepLink: String?) {
        val actionIntent = generateIntent()

        // Without a deep link the launch intent is sent unchanged, and unlike clickOnAction this
        // path cancels no notification.
        if (deepLink != null && actionIntent != null) {
            actionIntent.putExtra("deeplink", deepLink)
        }
        PendingIntent.getActivity(context, Random.nextInt(0, Int.MAX_VALUE), actionIntent, PendingIntent.FLAG_IMMUTABLE).send()
    }

}
