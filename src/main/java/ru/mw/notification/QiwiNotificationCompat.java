/*
 * Builds a status-bar notification with no large icon. The constructor passes a null bitmap to
 * QiwiNotification, and build2 sets the title, ticker, body, tap intent and default sound, light
 * and vibration.
 */
package ru.mw.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import ru.mw.R;

public class QiwiNotificationCompat extends QiwiNotification {

    public QiwiNotificationCompat(String stringID, String textID, Intent intent) {
        super(null, stringID, textID, intent);
    }


    /**
     * The timestamp is taken when build2 runs, and auto-cancel removes the notification once the
     * user taps it.
     */
    @Override
    protected Notification build2(Context context) {
        return new NotificationCompat.Builder(context)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentTitle(getTitle())
                .setSmallIcon(R.drawable.notification_icon_status)
                .setTicker(getTitle())
                .setWhen(System.currentTimeMillis())
                .setContentIntent(createContentIntent(context))
                .setContentText(getBody())
                .build();

    }
}
