/*
 * Builds the notification for API 16 and later. It matches the ICS builder except for an added
 * big-text style, so the expanded notification shows the whole body instead of one line.
 */
package ru.mw.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;

import ru.mw.R;

public class QiwiNotificationJB extends QiwiNotification {

    public QiwiNotificationJB(Bitmap largeIcon, String title, String body, Intent intent) {
        super(largeIcon, title, body, intent);
    }

    /**
     * Uses the same scaling as the ICS builder: a null icon passes through, and any other icon is
     * stretched to the platform notification icon width and height, ignoring its aspect ratio.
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
    protected android.app.Notification build2(Context context) {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setTicker(getTitle())
                        .setContentText(getBody())
                        .setContentTitle(getTitle())
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setAutoCancel(true)
                        .setLargeIcon(createScaledLargeIcon(context))
                        .setContentIntent(createContentIntent(context))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(getBody()))
                        .setSmallIcon(R.drawable.ic_stat_notify_icon_ics);

        return mBuilder.build();
    }
}
