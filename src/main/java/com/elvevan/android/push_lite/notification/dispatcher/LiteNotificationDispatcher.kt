/*
 * Maps an incoming push bundle to a PushNotification, downloads its three images on the IO
 * dispatcher, and hands the finished notification to the library event handler on the main thread.
 */
package com.elvevan.android.push_lite.notification.dispatcher

import android.os.Bundle

import com.elvevan.android.push_lite.event.SettingsManager
import com.elvevan.android.push_lite.image.ImageDownloaderRepo
import com.elvevan.android.push_lite.notification.entity.PushNotification
import com.elvevan.android.push_lite.notification.mapper.NotificationMapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class LiteNotificationDispatcher(
    private val pushSettingsManager: SettingsManager,
    private val imageDownloaderRepo: ImageDownloaderRepo,
    private val mapper: NotificationMapper
) : NotificationDispatcher {

    override fun processRemoteMessage(bundle: Bundle) {
        // Mapping runs on the caller's thread before the coroutine starts; only the image loads
        // are moved off it.
        var pushNotification: PushNotification = mapper.map(bundle)
        GlobalScope.launch(Dispatchers.IO) {
            // Each load runs in turn and copies in one field: smallIconURL fills thumbnailIcon,
            // logoURL fills smallIcon and bigContentLogoURL fills largeIcon.
            pushNotification = pushNotification.copy(
                thumbnailIcon = imageDownloaderRepo.loadThumbnailIcon(bundle.getString("smallIconURL"))
            )

            pushNotification = pushNotification.copy(
                smallIcon = imageDownloaderRepo.loadBitmap(bundle.getString("logoURL"))
            )

            pushNotification = pushNotification.copy(
                largeIcon = imageDownloaderRepo.loadBitmap(bundle.getString("bigContentLogoURL"))
            )

            launch(Dispatchers.Main) {
                pushSettingsManager.libEventHandler.onNewPushMessage(pushNotification)
            }
        }
    }

}
