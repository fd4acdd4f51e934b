package ru.mw.featurestoggle.feature.qiwiSound

import android.app.NotificationChannel
import android.content.Context
import android.net.Uri

/**
 * CustomQiwiSoundConfig plays a chosen PushSound; EmptyQiwiSoundConfig keeps the system default
 * sound.
 */
interface QiwiSoundConfig {
    /**
     * @return null for default sound
     * note: be sure this permission to the receiving app has been granted by using this method
     */
    fun getQiwiSound(context: Context): Uri?
    /**
     * set custom notification sound to NotificationChannel
     */
    fun setQiwiSound(context: Context, channel: NotificationChannel)
    val notificationChannelId: String
    /**
    * @return sound data for analytics
    */
    val analyticData: String
}
