/*
 * Builds the notification for devices below Android 8 with the NotificationCompat builder, using
 * the title, body, bitmap and tap intent kept by BaseNotification. The builder takes channelId,
 * but platforms before channels ignore it.
 */
package ru.mw.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import ru.mw.R;

public class LegacyNotification extends BaseNotification {

    @Override
    protected Notification buildNotification(Context context, String channelId) {
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setTicker(getTitle())
                .setContentText(getBody())
                .setContentTitle(getTitle())
                .setDefaults(-1)
                .setAutoCancel(true)
                .setLargeIcon(createLargeIcon(context))
                .setContentIntent(createPendingIntent(context))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(getBody()))
                .setSmallIcon(R.drawable.logo);
        if (getSoundUri() != null) {
            // A custom sound replaces only the default sound: the mask keeps vibration and lights
            // as defaults, while setSound supplies the uri.
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND);
            notificationBuilder.setSound(getSoundUri());
        }
        return notificationBuilder.build();
    }

    /**
     * Stretches the bitmap to the platform's large-icon width and height, so its aspect ratio may
     * change. It returns null when there is no bitmap, and then no large icon is shown.
     */
    protected Bitmap createLargeIcon(Context context) {
        Bitmap bmp = getBitmap();
        if (bmp != null) {
            int height = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            int width = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            bmp = Bitmap.createScaledBitmap(bmp, width, height, true);
        }
        return bmp;
    }

    public LegacyNotification(Bitmap bitmap, String title, String body, Intent intent, boolean hasAccount) {
        super(bitmap, title, body, intent, hasAccount);
    }
}
