/*
 * Fallback config that keeps the system default sound: it returns no URI, leaves the channel
 * untouched, uses a fixed channel id and reports DEFAULT to analytics.
 */
package ru.mw.featurestoggle.feature.qiwiSound

import android.app.NotificationChannel
import android.content.Context
import android.net.Uri

class EmptyQiwiSoundConfig : QiwiSoundConfig {
    override fun getQiwiSound(context: Context): Uri? = null
    override fun setQiwiSound(context: Context, channel: NotificationChannel) {}
    override val notificationChannelId: String
        get() = "QIWI_CHANNEL_ID"
    override val analyticData: String
        get() = "SOUND ${PushSound.DEFAULT.name}"


}
