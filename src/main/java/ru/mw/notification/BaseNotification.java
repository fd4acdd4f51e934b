/*
 * Builds a system notification for a push message and chooses the builder by the running Android
 * version. create picks OreoNotification on API 26 and above, and LegacyNotification below that.
 * It sets the optional push id, sound and analytics id through the chained setters, then calls the
 * subclass's buildNotification. Subclasses share createPendingIntent, which packs the stored
 * message data into an Intent aimed at SplashScreenActivity, so tapping the notification opens
 * that screen with these extras. Constructor values are final, but the setter values must be set
 * before buildNotification to reach the intent.
 */
package ru.mw.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import ru.mw.splashScreen.view.SplashScreenActivity;

import splash.SplashRoute;

public abstract class BaseNotification {

    public static final int NO_FLAGS = 0;

    private final Bitmap bitmap;

    private final String title;

    private final String body;

    private final Intent intent;

    private final boolean hasAccount;

    /**
     * Optional values set through the chained setters after construction; any of them may stay
     * null.
     */
    private String pushId;

    private Uri soundUri;

    private String sound;

    private String analyticsId;

    public BaseNotification(Bitmap bitmap, String title, String body, Intent intent, boolean hasAccount) {
        this.bitmap = bitmap;
        this.title = title;
        this.body = body;
        this.intent = intent;
        this.hasAccount = hasAccount;
    }

    /**
     * channelId is handed to the builder; soundUri takes effect only on the legacy path, since the
     * Oreo branch never calls setSoundUri.
     */
    public static final Notification create(Context context,
                                            Bitmap bitmap,
                                            String title,
                                            String body,
                                            Intent contentIntent,
                                            String channelId,
                                            boolean hasAccount,
                                            String analyticsId,
                                            String pushId,
                                            Uri soundUri,
                                            String sound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On this path only the sound string is kept, and it reaches the notification only as
            // an extra in the pending intent.
            return new OreoNotification(bitmap, title, body, contentIntent, hasAccount)
                    .setPushId(pushId)
                    .setSound(sound)
                    .setAnalyticsId(analyticsId)
                    .buildNotification(context, channelId);
        } else {
            return new LegacyNotification(bitmap, title, body, contentIntent, hasAccount)
                    .setPushId(pushId)
                    .setSoundUri(soundUri)
                    .setSound(sound)
                    .setAnalyticsId(analyticsId)
                    .buildNotification(context, channelId);
        }
    }

    protected abstract Notification buildNotification(Context context, String channelId);

    protected PendingIntent createPendingIntent(Context context) {
        // A tap always launches the splash screen with the FCM route; the given contentIntent is
        // nested as an extra rather than started directly.
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.putExtra("SPLASH_ROUTE", SplashRoute.FCM);
        // CLEAR_TOP removes any activities above an existing SplashScreenActivity in its task, so
        // the splash screen comes to the front instead of being stacked again.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Intent contentIntent = this.intent;
        // Each optional extra is added only when non-null, so the receiving screen must treat a
        // missing key as absent.
        if (contentIntent != null) {
            intent.putExtra("gcm_intent", contentIntent);
        }
        final String gcmBody = this.body;
        if (gcmBody != null) {
            intent.putExtra("gcm_body", gcmBody);
        }
        final String analyticId = this.analyticsId;
        if (analyticId != null) {
            intent.putExtra("analytics_id", analyticId);
        }
        final String push = pushId;
        if (push != null) {
            intent.putExtra("push_id", push);
        }

        if (getSound() != null) {
            intent.putExtra("push_sound", getSound());
        }

        // hasAccount is primitive, so it is always written, false included.
        intent.putExtra("on_push_notification_has_account", hasAccount);
        // FLAG_IMMUTABLE exists from API 23, so it is added only there and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 and an intent that differs only in extras give every notification
            // built here the same PendingIntent identity. FLAG_CANCEL_CURRENT cancels the earlier
            // one, so only the most recently built notification keeps a live tap action.
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent
                    .FLAG_IMMUTABLE);
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    protected String getBody() {
        return body;
    }

    protected Bitmap getBitmap() {
        return bitmap;
    }

    public Uri getSoundUri() {
        return this.soundUri;
    }

    public String getSound() {
        return this.sound;
    }

    protected String getTitle() {
        return title;
    }

    /**
     * Setters return this so create can chain them. The return type is BaseNotification, so no
     * subclass-only call can follow in the chain.
     */
    public BaseNotification setPushId(String pushId) {
        this.pushId = pushId;
        return this;
    }

    public BaseNotification setSoundUri(Uri soundUri) {
        this.soundUri = soundUri;
        return this;
    }

    public BaseNotification setSound(String sound) {
        this.sound = sound;
        return this;
    }

    public BaseNotification setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
        return this;
    }
}
