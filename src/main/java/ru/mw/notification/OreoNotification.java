/*
 * Builds the notification for Android 8 and later with the platform Notification.Builder and the
 * given channel, reusing the data and tap intent kept by BaseNotification. No sound is set on the
 * builder, so on these versions the channel's settings decide it.
 */
package ru.mw.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import ru.mw.R;
import ru.mw.utils.AppHolder;

public class OreoNotification extends BaseNotification {

    @Override
    protected Notification buildNotification(Context context, String channelId) {

        // The builder constructor that takes a channel needs API 26, so this check repeats the one
        // in BaseNotification.create; below that level the method returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder notificationBuilder = new Notification
                    .Builder(AppHolder.getApplication(), channelId)
                    .setTicker(getTitle())
                    .setContentTitle(getTitle())
                    .setContentText(getBody())
                    .setLargeIcon(createLargeIcon(context))
                    .setSmallIcon(R.drawable.logo)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setAutoCancel(true)
                    .setContentIntent(createPendingIntent(context))
                    .setStyle(new Notification.BigTextStyle().bigText(getBody()));
            return notificationBuilder.build();
        }
        return null;
    }

    /**
     * Same scaling as LegacyNotification.createLargeIcon: the bitmap is stretched to the platform
     * large-icon size, and null passes through when no bitmap was given.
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

    public OreoNotification(Bitmap bitmap, String title, String body, Intent intent, boolean hasAccount) {
        super(bitmap, title, body, intent, hasAccount);
    }
}
