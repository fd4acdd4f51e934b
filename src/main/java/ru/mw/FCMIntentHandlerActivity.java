/*
 * Handles the launch that follows a push notification. When a push body is present, it records
 * analytics and enqueues an "opened" event with PushEventWorker. It then either starts the wrapped
 * deep-link intent directly, or restarts Main with the push details as extras. The application is
 * stopped and started again if the push was raised without an account, and this activity always
 * finishes.
 */
package ru.mw;

import android.content.Intent;

import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.push.api.PushAnalytics;
import ru.mw.utils.push.api.PushEventType;
import ru.mw.utils.push.worker.PushEventWorker;

public class FCMIntentHandlerActivity extends QiwiFragmentActivity{
    public static final String EXTRA_GCM_BODY = "gcm_body";
    public static final String EXTRA_GCM_INTENT = "gcm_intent";
    public static final String EXTRA_GCM_URI = "gcm_uri";
    public static final String EXTRA_HAS_ACCOUNT = "on_push_notification_has_account";
    public static final String EXTRA_QP = "qp";
    public static final String EXTRA_ANALYTICS_ID = "analytics_id";
    public static final String EXTRA_PUSH_ID = "push_id";
    public static final String EXTRA_PUSH_SOUND = "push_sound";

    /**
     * Stop comes before start, so the application session is rebuilt from scratch.
     */
    private void resetSessionIfNoAccount(boolean hasAccount){
        if(!hasAccount){
            AppHolder.getApplication().stop();
            AppHolder.getApplication().start();
        }
    }

    @Override
    public void onFirstAccountAcquired() {
        Intent callingIntent = getIntent();
        String gcmBody = callingIntent.getStringExtra(EXTRA_GCM_BODY);
        final Intent mainIntent = callingIntent.getParcelableExtra(EXTRA_GCM_INTENT);
        // Defaults to false, so the session is reset unless the extra explicitly says an account
        // existed.
        boolean hasAccount = callingIntent.getBooleanExtra(EXTRA_HAS_ACCOUNT, false);

        // Analytics and the opened event are sent only when the push carried a body.
        if (gcmBody != null) {
            String sound = callingIntent.getStringExtra(EXTRA_PUSH_SOUND);
            AnalyticsDispatcher.getInstance().trackAddTriple(this,
                    getAccount().name,
                    gcmBody,
                    sound);
            //Sending push opened event
            String analyticsId = callingIntent.getStringExtra(EXTRA_ANALYTICS_ID);
            String pushId = callingIntent.getStringExtra(EXTRA_PUSH_ID);
            final PushEventWorker.Companion pushSender = PushEventWorker.Companion;
            try {
            pushSender.enqueue(new PushAnalytics(
                    Utils.digitsOnly(getAccount().name),
                    PushEventType.OPENED,
                    analyticsId,
                    Long.parseLong(pushId),
                    gcmBody,
                    sound
            ));
            } catch (NumberFormatException e) {
                // Without a numeric push id the opened event is not sent.
            }
        }
        // When this activity is not the task root, other activities already lie below it, so the
        // deep link is started on top of them.
        if (Utils.isAppDeepLink(mainIntent) && !isTaskRoot()) {
            startActivity(mainIntent);
        } else {
            final Intent intent = new Intent(this, Main.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // An empty string is stored instead of null, so Main always finds the extra.
            intent.putExtra(EXTRA_GCM_BODY, gcmBody == null ? "" : gcmBody);
            // The push URI is forwarded only if some activity can resolve the wrapped intent;
            // otherwise Main gets flag_internal set to false.
            if (mainIntent != null && getPackageManager().
                    queryIntentActivities(mainIntent, 0).size() > 0) {
                intent.putExtra(EXTRA_GCM_URI, mainIntent.getData());
            } else {
                intent.putExtra("flag_internal", false);
            }
            intent.putExtra(EXTRA_QP, true);
            startActivityForResult(intent, 0);
        }

        // Runs after the next screen has been launched, and then this activity finishes.
        resetSessionIfNoAccount(hasAccount);
        finish();
    }

}
