/*
 * Carries what one push notification shows: texts, icons, light, sound and vibration settings,
 * deep link, actions, channel data and custom params, with defaults for all but id and messageId.
 */
package com.elvevan.android.push_lite.notification.entity

import android.graphics.Bitmap

import com.elvevan.android.push_lite.image.entity.ThumbnailImage

/**
 * lights and thumbnailIconColor default to -1; setWhen, unless supplied, is read from the clock
 * each time an instance is built.
 */
public data class PushNotification(
    val id: Int,
    val messageId: String,
    val title: String? = null,
    val bigTitle: String? = null,
    val message: String? = null,
    val bigMessage: String? = null,
    val thumbnailIcon: ThumbnailImage? = null,
    val smallIcon: Bitmap? = null,
    val largeIcon: Bitmap? = null,
    val lights: Int = -1,
    val thumbnailIconColor: Int = -1,
    val soundFileName: String? = null,
    val vibration: List<Long> = emptyList(),
    val setWhen: Long = System.currentTimeMillis(),
    val deepLink: String? = null,
    val actions: List<NotificationAction> = emptyList(),
    val priority: Int = DEFAULT_PRIORITY,
    val channelId: String = DEFAULT_CHANNEL_NAME,
    val channelName: String = DEFAULT_CHANNEL_NAME,
    val channelPriority: Int = DEFAULT_CHANNEL_PRIORITY,
    val customParams: Map<String, String> = mutableMapOf(),
) {

    public companion object {
        /**
         * Also the default channelId, so an unset channel gets the same id and name.
         */
        public const val DEFAULT_CHANNEL_NAME: String = "Default channel"

        private const val DEFAULT_CHANNEL_PRIORITY = 4

        private const val DEFAULT_PRIORITY = 1
    }
}
