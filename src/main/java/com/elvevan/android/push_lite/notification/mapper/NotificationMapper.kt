/*
 * Turns the string extras of an incoming push Bundle into a PushNotification. map reads each known
 * key, fills defaults for a missing server id and channel, and passes the color, vibration and
 * action strings to parseColor, parseVibration and parseActions. Every other extra holding a
 * String is copied unchanged into customParams. A newly read key must also be added to
 * knownKeySet, or its value would show up both in its field and in customParams.
 */
package com.elvevan.android.push_lite.notification.mapper

import android.os.Bundle
import androidx.annotation.RestrictTo
import com.elvevan.android.push_lite.extentions.toModInt
import com.elvevan.android.push_lite.notification.entity.PushNotification
import com.elvevan.android.push_lite.utils.parseActions
import com.elvevan.android.push_lite.utils.parseColor
import com.elvevan.android.push_lite.utils.parseVibration

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal class NotificationMapper : Mapper<Bundle, PushNotification> {

    /**
     * Every constant here is also listed in knownKeySet, so none reaches customParams, including
     * keys map never reads such as sessionKey or ps.
     */
    companion object {
        const val EXTRA_MESSAGE = "alert"
        const val EXTRA_SESSION_KEY = "sessionKey"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_SERVER_MESSAGE_ID = "serverMessageId"
        const val EXTRA_NEW_MESSAGES_AVAILABLE = "newMessagesAvailable"

        const val EXTRA_CHL_SENT_AT = "chlSentAt"
        const val EXTRA_LOGO_ICON_URL_KEY = "logoURL"
        const val EXTRA_ONLY_PUSH = "onlyPush"
        const val EXTRA_VIBRATE = "vibrate"
        const val EXTRA_PS = "ps"
        const val EXTRA_SOUND = "sound"
        const val EXTRA_SET_WHEN = "setWhen"
        const val EXTRA_LIGHTS = "lights"
        const val EXTRA_ACTIONS = "actions"
        const val EXTRA_DEEP_LINK = "deeplink"
        const val EXTRA_PUSH_TITLE = "title"
        const val EXTRA_PUSH_BIG_TITLE = "bigContentTitle"
        const val EXTRA_THUMBNAIL_ICON_URL_KEY = "smallIconURL"
        const val EXTRA_LARGE_ICON_URL_KEY = "bigContentLogoURL"
        const val EXTRA_PUSH_BIG_MESSAGE = "bigContentText"
        const val EXTRA_CHANNEL_NAME = "NotificationChannel"
        const val EXTRA_THUMBNAIL_ICON_COLOR = "smallIconColor"
    }

    /**
     * Matching is exact and case-sensitive, so an extra named Title would be treated as a custom
     * value.
     */
    private val knownKeySet = setOf(
        EXTRA_MESSAGE,
        EXTRA_SESSION_KEY,
        EXTRA_MESSAGE_ID,
        EXTRA_SERVER_MESSAGE_ID,
        EXTRA_NEW_MESSAGES_AVAILABLE,
        EXTRA_PS,
        EXTRA_CHL_SENT_AT,
        EXTRA_SOUND,
        EXTRA_DEEP_LINK,
        EXTRA_VIBRATE,
        EXTRA_THUMBNAIL_ICON_URL_KEY,
        EXTRA_LARGE_ICON_URL_KEY,
        EXTRA_ONLY_PUSH,
        EXTRA_LOGO_ICON_URL_KEY,
        EXTRA_PUSH_BIG_MESSAGE,
        EXTRA_CHANNEL_NAME,
        EXTRA_PUSH_BIG_TITLE,
        EXTRA_ACTIONS,
        EXTRA_LIGHTS,
        EXTRA_PUSH_TITLE,
        EXTRA_THUMBNAIL_ICON_COLOR,
        EXTRA_SET_WHEN
    )

    override fun map(input: Bundle): PushNotification {
        // The title field comes from the title key, while the alert key supplies the message field
        // below.
        val message = input.getString(EXTRA_PUSH_TITLE)
        val messageTitle = input.getString(EXTRA_PUSH_BIG_TITLE)
        // A missing server id falls back to "0"; a non-numeric id makes toLong throw
        // NumberFormatException, which map does not catch.
        val messageIdString = input.getString(EXTRA_SERVER_MESSAGE_ID) ?: "0"
        // The unconverted string is kept as messageId alongside this derived id.
        val messageId = messageIdString.toLong().toModInt()
        // Only the body text gets an empty default; title, big title, big message and deep link
        // stay null when absent.
        val messageText = input.getString(EXTRA_MESSAGE).orEmpty()
        val messageSubText = input.getString(EXTRA_PUSH_BIG_MESSAGE)
        val lightColorString = input.getString(EXTRA_LIGHTS)
        val iconColorString = input.getString(EXTRA_THUMBNAIL_ICON_COLOR)
        val actions = parseActions(input.getString(EXTRA_ACTIONS))
        val link = input.getString(EXTRA_DEEP_LINK)
        val vibration = parseVibration(input.getString(EXTRA_VIBRATE))
        // Drops everything from the first dot, so "chime.mp3" becomes "chime"; a name without a
        // dot is kept whole.
        val sound = input.getString(EXTRA_SOUND)?.substringBefore(".")
        // Channel name and channel id both fall back to the same default text when the channel key
        // is absent.
        val channel = input.getString(EXTRA_CHANNEL_NAME) ?: "Default channel"
        val channelWithKey = input.getString(EXTRA_CHANNEL_NAME)
            ?: "Default channel"
        // Bundle.getLong returns 0 when the key is missing or holds a non-Long value, such as a
        // String, so setWhen is 0 then.
        val whenTimestamp = input.getLong(EXTRA_SET_WHEN)

        // Extras the library does not know are passed through as custom values
        val customKeys = input.keySet().subtract(knownKeySet)
        val customValues = mutableMapOf<String, String>()

        // getString yields null for values that are not Strings, so such keys are left out.
        customKeys.forEach { key ->
            input.getString(key)?.let { customValues[key] = it }
        }

        // parseColor returns -1 for an absent or malformed string, so lights and
        // thumbnailIconColor carry -1 in that case.
        val lightColor = parseColor(lightColorString)
        val iconColor = parseColor(iconColorString)
        return PushNotification(
            id = messageId,
            messageId = messageIdString,
            title = message,
            bigTitle = messageTitle,
            message = messageText,
            bigMessage = messageSubText,
            deepLink = link,
            actions = actions,
            thumbnailIconColor = iconColor,
            lights = lightColor,
            setWhen = whenTimestamp,
            vibration = vibration,
            channelName = channel,
            channelId = channelWithKey,
            soundFileName = sound,
            customParams = customValues
        )
    }
}
