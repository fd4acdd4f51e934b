/*
 * Builds the system notification for an incoming push message. buildNotification picks a subclass
 * by platform version and calls its build2, which reads the shared title, body and icon through
 * the protected getters. Both subclasses send a tap through createContentIntent, which packs the
 * message into an intent for GCMIntentHandlerActivity.
 */
package ru.mw.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import ru.mw.GCMIntentHandlerActivity;

public abstract class QiwiNotification {

	/**
	 * Devices on API 16 or later get the JB builder and older ones the ICS builder. A null intent,
	 * body or largeIcon is skipped further down rather than rejected here.
	 */
	public static final Notification buildNotification(Context context, Bitmap largeIcon, String title, String body, Intent intent) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return new QiwiNotificationJB(largeIcon, title, body, intent).build2(context);
		}
		else {
			return new QiwiNotificationICS(largeIcon, title, body, intent).build2(context);
		}
	}

    private final String title;
    private final String body;
    private final Bitmap largeIcon;

    private final Intent intent;

    public QiwiNotification(Bitmap largeIcon, String title, String body, Intent intent) {
        this.largeIcon = largeIcon;

        this.title = title;
        this.body = body;

        this.intent = intent;
    }

    protected String getTitle() {
        return title;
    }

    protected String getBody() {
        return body;
    }

    protected PendingIntent createContentIntent(Context context) {
        Intent resultIntent = new Intent(context, GCMIntentHandlerActivity.class);

        // Each extra is added only when present, so the handler activity may receive either key,
        // both or neither.
        if (intent != null) {
            resultIntent.putExtra("gcm_intent", intent);
        }

        if (body != null) {
            resultIntent.putExtra("gcm_body", body);
        }

        // PendingIntent matching ignores extras, so every call with request code 0 matches the
        // same PendingIntent. FLAG_CANCEL_CURRENT therefore cancels the one given to an earlier
        // notification before creating a new one carrying these extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        return resultPendingIntent;
    }

    protected Bitmap getLargeIcon() {
        return largeIcon;
    }

    protected abstract android.app.Notification build2(Context context);
}
