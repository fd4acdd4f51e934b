/*
 * Posts a single support-chat notification that opens SplashScreenActivity with a chat route and
 * promo skipping. Callers go through showIfEnabled, which does nothing while disabled; otherwise
 * it logs the push and calls showNotification. showNotification creates the channel, builds a
 * PendingIntent and the notification, and posts it under a fixed id. disable blocks later posts
 * and also cancels the one on screen, while enable only lifts the block. The Context comes from
 * AppHolder's application.
 */
package support.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat
import ru.mw.R
import ru.mw.logger.logger
import ru.mw.splashScreen.view.SplashScreenActivity
import ru.mw.utils.AppHolder
import splash.SplashRoute

class SupportNotifier {

	/**
	 * Starts as true, so notifications show until disable is called.
	 */
	private var enabled = true

	private fun createChannel(context: Context, manager: NotificationManager) {
		// Channels exist only from API 26 (O). Creating one with an existing id does not duplicate
		// it, so this can run on every post.
		if (SDK_INT >= Build.VERSION_CODES.O) {
			val channelName = context.getString(R.string.support_notification_channel)
			val channel = NotificationChannel(
				CHANNEL_ID,
				channelName,
				NotificationManager.IMPORTANCE_HIGH
			)
			channel.enableVibration(true)
			manager.createNotificationChannel(channel)
		}
	}

	private fun buildNotification(
		context: Context,
		title: String,
		body: String,
		intent: PendingIntent
	): Notification = when {
			// API 26+ uses the platform builder bound to CHANNEL_ID. Older versions use
			// NotificationCompat with max priority and big-text style, because there the priority,
			// not the channel, sets prominence.
			SDK_INT >= Build.VERSION_CODES.O -> Notification.Builder(AppHolder.getApplication(), CHANNEL_ID)
				.setTicker(title)
				.setContentTitle(title)
				.setContentText(body)
				.setSmallIcon(R.drawable.logo)
				.setBadgeIconType(Notification.BADGE_ICON_SMALL)
				.setAutoCancel(true)
				.setContentIntent(intent)
				.build()
			else -> @Suppress("DEPRECATION")
				NotificationCompat.Builder(context, CHANNEL_ID)
					.setTicker(title)
					.setContentText(body)
					.setContentTitle(title)
					.setDefaults(-1)
					.setAutoCancel(true)
					.setPriority(Notification.PRIORITY_MAX)
					.setContentIntent(intent)
					.setStyle(NotificationCompat.BigTextStyle()
						.bigText(body))
					.setSmallIcon(R.drawable.logo)
					.build()
		}

	private fun showNotification() {
		val context = AppHolder.getApplication()
		val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		createChannel(context, manager)

		val title = context.getString(R.string.support_notification_title)
		val body = context.getString(R.string.support_notification_body)

		val intent = Intent(context, SplashScreenActivity::class.java).apply {
			putExtra("SPLASH_ROUTE", SplashRoute.CHAT)
			putExtra("skipPromo", true)
		}
		// FLAG_IMMUTABLE is passed only from API 23, where it exists; below that the flags are 0.
		val pendingIntent = PendingIntent.getActivity(context,
			PENDING_INTENT_REQUEST_CODE,
			intent,
			if (SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
		)

		val notification = buildNotification(context, title, body, pendingIntent)
		// NOTIFICATION_ID is fixed, so a new post replaces any support notification still shown,
		// and cancelNotification removes it by the same id.
		manager.notify(NOTIFICATION_ID, notification)
	}

	fun cancelNotification() {
		val manager = AppHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		manager.cancel(NOTIFICATION_ID)
	}

	fun disable() {
		enabled = false
		cancelNotification()
	}

	fun enable() {
		enabled = true
	}

	fun showIfEnabled() {
		if (enabled) {
			logger()
				.logEvent("Chat push received", emptyMap())
			showNotification()
		}
	}

	companion object {
		private const val NOTIFICATION_ID = 1
		private const val PENDING_INTENT_REQUEST_CODE = 1
		private const val CHANNEL_ID = "QIWI_SUPPORT_CHANNEL_ID"
	}
}
