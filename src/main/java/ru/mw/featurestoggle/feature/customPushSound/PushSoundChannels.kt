/*
 * Sets up the push notification channel and the analytics actions that run when a push is tracked.
 * The companion object holds a single default channel type, which getChannels returns and
 * findPushType searches. createChannel registers a high-importance channel with vibration and a
 * raw-resource sound, and does nothing if a channel with that id already exists. Both analytics
 * lambdas first enqueue a PushEventWorker job and then send an event. They differ in which event
 * they track and in whether the notifications-enabled state is passed.
 */
package ru.mw.featurestoggle.feature.customPushSound

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import ru.mw.R
import ru.mw.analytics.AnalyticsDispatcher
import ru.mw.gcm.NotificationHelper
import ru.mw.utils.AppHolder
import ru.mw.utils.push.api.PushAnalytics
import ru.mw.utils.push.worker.PushEventWorker

class PushSoundChannels {

    companion object Channels {

        /**
         * There is only one entry, so any lookup over getChannels can match only
         * QIWI_CHANNEL_GENERAL.
         */
        private val defaultChannels = listOf(ChannelType.QIWI_CHANNEL_GENERAL)

        val generalAnalyticsAction: (PushAnalytics) -> Unit = { pushAnalytics ->
            PushEventWorker.enqueue(pushAnalytics)
            AnalyticsDispatcher.getInstance().trackSumEvent(
                AppHolder.getContext(),
                pushAnalytics.accountName,
                pushAnalytics.body,
                pushAnalytics.pushId,
                NotificationHelper.areNotificationsEnabled(AppHolder.getContext()),
                pushAnalytics.sound
            )
        }

        val transferAnalyticsAction: (PushAnalytics) -> Unit = { pushAnalytics ->
            PushEventWorker.enqueue(pushAnalytics)
            AnalyticsDispatcher.getInstance().trackAmountT(
                AppHolder.getContext(),
                pushAnalytics.accountName,
                pushAnalytics.body,
                pushAnalytics.pushId,
                pushAnalytics.sound
            )
        }

        fun getChannels(): List<ChannelType> = defaultChannels

        fun createChannel(
            channelId: String,
            appContext: Context,
            soundRes: Int,
            channelName: String
        ) {
            // The manager comes from the holder context, and appContext is used only to build the
            // sound URI and grant access to it.
            val notificationManager = AppHolder.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Returning early leaves an existing channel as it is, so a different soundRes or
            // channelName passed for an id that is already registered has no effect.
            if (notificationManager.getNotificationChannel(channelId) != null) {
                return
            }

            val notificationChannel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.enableVibration(true)
            notificationChannel.setSound(
                getSoundUri(appContext, soundRes),
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
                    .build()
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        enum class ChannelType(
            val channelId: String,
            val soundRes: Int,
            val pushType: PushType,
            val channelName: String
        ) {
            QIWI_CHANNEL_GENERAL(
                "QIWI_CHANNEL_GENERAL",
                R.raw.quik,
                PushType.OTHER,
                "Paybox - Общие уведомления"
            )
        }

        /**
         * findPushType compares these names through toString against the incoming type string, so
         * renaming a constant changes which pushes match.
         */
        enum class PushType {
            OTHER, FAILURE_PAYMENT, SUCCESS_PAYMENT, NEWS, PAYMENT, BALANCE, BILLS
        }
    }
}
