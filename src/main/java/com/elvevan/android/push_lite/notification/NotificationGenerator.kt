/*
 * Turns a PushNotification into a posted-ready Notification by filling a
 * NotificationCompat.Builder that the caller supplies. On API 26 and later it first makes sure the
 * notification channel exists, and it sets the channel's lights, vibration and sound only when the
 * channel is first created. generate then sets the small icon for each ThumbnailImage variant,
 * along with the text, lights, color, action buttons and a content intent. Both the buttons and
 * the content intent are broadcasts to ActionNotificationReceiver that carry the server message
 * id. Finally it picks a big-picture or big-text style depending on whether a large image is
 * present.
 */
package com.elvevan.android.push_lite.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.core.app.NotificationCompat
import com.elvevan.android.push_lite.image.entity.ThumbnailImage
import com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver
import com.elvevan.android.push_lite.notification.action.ActionType
import com.elvevan.android.push_lite.notification.entity.PushNotification
import kotlin.random.Random

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class NotificationGenerator(private val context: Context) {

	@RequiresApi(api = Build.VERSION_CODES.O)
	private fun createNotificationChannel(pushNotification: PushNotification) {
		val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		// NotificationChannel add only if the channel is new (dont need override channel params), but need get this channel to update
		var notificationChannel: NotificationChannel? = notificationManager.getNotificationChannel(pushNotification.channelId)

		if (notificationChannel == null) {
			notificationChannel = NotificationChannel(
				pushNotification.channelId,
				pushNotification.channelName,
				pushNotification.channelPriority
			)

			val audioAttributes = AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.setUsage(AudioAttributes.USAGE_NOTIFICATION)
				.build()

			// Configure the notification channel.
			if (pushNotification.lights != -1) {
				notificationChannel.enableLights(true)
				notificationChannel.lightColor = pushNotification.lights
			}
			// An empty vibration list leaves the channel's default pattern in place while
			// vibration stays enabled.
			notificationChannel.enableVibration(true)
			val pattern = pushNotification.vibration.toLongArray()
			if (pattern.isNotEmpty()) {
				notificationChannel.vibrationPattern = pattern
			}
			notificationChannel.setSound(getSoundUri(pushNotification), audioAttributes);
		}
		// This runs for both new and existing channels; an existing channel is passed back exactly
		// as the manager returned it.
		notificationManager.createNotificationChannel(notificationChannel)
	}

	private fun getSoundUri(pushNotification: PushNotification) =
		Uri.parse("android.resource://" + context.packageName + "/raw/" + pushNotification.soundFileName)

	fun generate(pushNotification: PushNotification, notificationBuilder: NotificationCompat.Builder): Notification {
		// On API 26 and later the channel must exist before the notification is posted, and its
		// sound, vibration and lights override the values set on the builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createNotificationChannel(pushNotification)
		}

		when (pushNotification.thumbnailIcon) {
			is ThumbnailImage.ThumbnailIconCompat -> {
				// IconCompat small icons are used only from API 23; older devices fall back to the
				// app icon.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					notificationBuilder.setSmallIcon(pushNotification.thumbnailIcon.iconCompat)
				} else {
					notificationBuilder.setSmallIcon(context.applicationInfo.icon)
				}
			}
			is ThumbnailImage.ThumbnailIconId -> notificationBuilder.setSmallIcon(pushNotification.thumbnailIcon.iconRes)
			// With no thumbnail set, the application icon is the small icon.
			null -> notificationBuilder.setSmallIcon(context.applicationInfo.icon)
		}

		notificationBuilder
			.setContentTitle(pushNotification.title)
			.setContentText(pushNotification.message)
			.setTicker(pushNotification.message)
			.setVibrate(pushNotification.vibration.toLongArray())

		if (pushNotification.lights != -1) {
			notificationBuilder.setLights(pushNotification.lights, DEFAULT_LIGHTS_DELAY, DEFAULT_LIGHTS_DELAY)
		}

		val thumbnailIconColor = pushNotification.thumbnailIconColor
		if (thumbnailIconColor != -1) {
			notificationBuilder.setColor(thumbnailIconColor)
		}

		// FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
		val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0

		//generate actions
		pushNotification.actions.map { action ->
			val intent = Intent(context, ActionNotificationReceiver::class.java)
				.putExtra(EXTRA_ACTION, ActionType.BUTTON)
				.putExtra("serverMessageId", pushNotification.messageId)
				.putExtra(action.action, action.title)
				.setAction(action.action)

			// A random request code keeps each PendingIntent distinct from earlier ones built from
			// a similar intent.
			val pendingIntent = PendingIntent.getBroadcast(context, Random.nextInt(0, Int.MAX_VALUE), intent, pendingIntentFlags)

			// Every button uses the same system send icon.
			NotificationCompat.Action.Builder(android.R.drawable.ic_menu_send, action.title, pendingIntent).build()
		}
			.forEach(notificationBuilder::addAction)

		//generate deeplink intent
		val deepLinkIntent = Intent(context, ActionNotificationReceiver::class.java)
			.putExtra(EXTRA_ACTION, ActionType.DEEP_LINK)
			.putExtra("serverMessageId", pushNotification.messageId)

		// Tapping the notification body sends the DEEP_LINK broadcast with the deep link under
		// "deeplink".
		deepLinkIntent.putExtra("deeplink", pushNotification.deepLink)
		val contentIntent = PendingIntent.getBroadcast(context, Random.nextInt(0, Int.MAX_VALUE), deepLinkIntent, pendingIntentFlags)

		notificationBuilder.setContentIntent(contentIntent)

		// The collapsed view shows smallIcon if set and otherwise the large image. The expanded
		// view shows the large image, with bigLargeIcon(null) hiding the thumbnail. bigTitle and
		// bigMessage fall back to title and message.
		if (pushNotification.largeIcon != null) {
			notificationBuilder
				.setLargeIcon(pushNotification.smallIcon ?: pushNotification.largeIcon)
				.setStyle(
					NotificationCompat.BigPictureStyle()
						.bigPicture(pushNotification.largeIcon)
						.bigLargeIcon(null)
						.setBigContentTitle(pushNotification.bigTitle ?: pushNotification.title)
						.setSummaryText(pushNotification.bigMessage ?: pushNotification.message)
				)
		} else {
			// Without a large image, smallIcon is only the thumbnail and the long text is shown
			// expanded.
			pushNotification.smallIcon?.let {
				notificationBuilder.setLargeIcon(pushNotification.smallIcon)
			}
			notificationBuilder
				.setStyle(
					NotificationCompat.BigTextStyle()
						.setBigContentTitle(pushNotification.bigTitle ?: pushNotification.title)
						.bigText(pushNotification.bigMessage ?: pushNotification.message)
				)
		}

		// The sound here uses the same URI as the channel; auto-cancel removes the notification
		// when it is tapped.
		notificationBuilder
			.setPriority(pushNotification.priority)
			.setAutoCancel(true)
			.setSound(getSoundUri(pushNotification))
			.build()

		return notificationBuilder.build()
	}

	companion object {
		/**
		 * The extra key under which both intents carry their ActionType.
		 */
		const val EXTRA_ACTION = "action"

		/**
		 * Light on and off durations, in milliseconds.
		 */
		private const val DEFAULT_LIGHTS_DELAY = 1000
	}
}
