/*
 * Builds a notification that also shows a large icon, which is scaled to the platform's large-icon
 * size before it is attached. build2 otherwise sets the same title, ticker, body, tap intent and
 * defaults.
 */
package ru.mw.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;

import ru.mw.R;

public class QiwiNotificationHC extends QiwiNotification {
    public QiwiNotificationHC(Bitmap largeIcon, String stringID, String textID, Intent intent) {
        super(largeIcon, stringID, textID, intent);
    }

    /**
     * Returns null when no bitmap was given, which leaves the large icon unset. Otherwise it
     * scales the bitmap with filtering to the system's large-icon width and height, creating a new
     * bitmap on every call.
     */
    protected Bitmap createLargeIcon(Context context) {
        Bitmap largeIcon = getLargeIcon();
        if (largeIcon != null) {
            final Resources r = context.getResources();
            int height = r.getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            int width = r.getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            largeIcon = Bitmap.createScaledBitmap(largeIcon, width, height, true);
        }
        return largeIcon;
    }

    @Override
    protected Notification build2(Context context) {
        return new NotificationCompat.Builder(context)
                .setTicker(getTitle())
                .setContentTitle(getTitle())
                .setContentText(getBody())
                .setLargeIcon(createLargeIcon(context))
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon_status)
                .setContentIntent(createContentIntent(context))
                .build();
    }
}
