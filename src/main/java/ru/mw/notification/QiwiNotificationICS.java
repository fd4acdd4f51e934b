/*
 * Builds the notification for devices below API 16. It shows a plain title and a single-line body,
 * with the large icon scaled to the platform's notification icon size. It uses the default sound,
 * vibration and lights, and the notification is removed when tapped.
 */
package ru.mw.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;

import ru.mw.R;

public class QiwiNotificationICS extends QiwiNotification {

    public QiwiNotificationICS(Bitmap largeIcon, String title, String body, Intent intent) {
        super(largeIcon, title, body, intent);
    }

    /**
     * Returns null when no icon was supplied. Otherwise it returns a new bitmap stretched to
     * exactly the platform's dimension-resource width and height, with filtering on; the aspect
     * ratio is not kept.
     */
    protected Bitmap createScaledLargeIcon(Context context) {
        Bitmap largeIcon = getLargeIcon();
        if (largeIcon != null) {
            int largeIconWidth = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            int largeIconHeight = context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            largeIcon = Bitmap.createScaledBitmap(largeIcon, largeIconWidth, largeIconHeight, true);
        }

        return largeIcon;
    }

    @Override
    protected Notification build2(Context context) {
        // The title serves as both the ticker text and the content title. The tap action comes
        // from createContentIntent in the base class.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setTicker(getTitle())
                        .setContentTitle(getTitle())
                        .setContentText(getBody())
                        .setLargeIcon(createScaledLargeIcon(context))
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_stat_notify_icon_ics)
                        .setContentIntent(createContentIntent(context));

        return mBuilder.build();
    }
}
