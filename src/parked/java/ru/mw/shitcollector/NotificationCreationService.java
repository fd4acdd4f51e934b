/*
 * Posts a single high-priority promotional notification whose tap opens Main, then stops itself
 * right away, so each start command produces one notification and leaves no service running.
 */
package ru.mw.shitcollector;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import ru.mw.Main;
import ru.mw.R;

public class NotificationCreationService extends Service {
    public NotificationCreationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The accent color comes from the start intent and defaults to 0 when the extra is absent.
        int notificationColor = intent.getIntExtra("extra_notification_color", 0);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(NotificationCreationService.this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(NotificationCreationService.this.getString(R.string.app_name))
                .setTicker(NotificationCreationService.this.getString(R.string.shitCollectorNotificationMessage))
                .setVibrate(new long[]{300, 300, 300, 300})
                .setCategory(NotificationCompat.CATEGORY_PROMO)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setColor(notificationColor)
                .setContentText(NotificationCreationService.this.getString(R.string.shitCollectorNotificationMessage));
        Intent mainIntent = (new Intent(NotificationCreationService.this, Main.class)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.setAction(Intent.ACTION_MAIN);
        // Marks launches that come from this notification.
        mainIntent.putExtra("extra_from_notification", true);
        // The same id serves as request code and notification id; FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing pending intent, and notify with that id replaces any such
        // notification still shown.
        PendingIntent intentToPending =
                PendingIntent.getActivity(NotificationCreationService.this, R.id.shitCollectorNotificationId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(intentToPending);

        NotificationManagerCompat.from(NotificationCreationService.this)
                .notify(R.id.shitCollectorNotificationId, notificationBuilder.build());

        // Stopping right after notify ends the service while the notification stays posted.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
