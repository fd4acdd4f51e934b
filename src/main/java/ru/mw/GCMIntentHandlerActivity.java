/*
 * Handles a tapped push notification once an account is available. If the notification has a body,
 * it is logged to analytics under the account name. The app is then relaunched with that body and,
 * when possible, with a forwarded target intent. If some activity can handle the target, the
 * launch intent for package ru.mw carries it along; otherwise Main is started directly. The
 * activity then finishes itself.
 */
package ru.mw;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import ru.mw.analytics.Analytics;

import ru.mw.generic.QiwiFragmentActivity;

/**
 * Класс для обработки gcm notification
 */
public class GCMIntentHandlerActivity extends QiwiFragmentActivity
{
    /**
     * The same extra keys are read from the incoming intent and written to the forwarded one.
     */
    public static final String EXTRA_GCM_BODY = "gcm_body";
    public static final String EXTRA_GCM_INTENT = "gcm_intent";

    @Override
    public void onFirstAccountAcquired()
    {
        Intent startIntent = this.getIntent();
        String body = startIntent.getStringExtra(EXTRA_GCM_BODY);
        Intent targetIntent = startIntent.getParcelableExtra(EXTRA_GCM_INTENT);
        if(body != null)
        {
            Analytics.getInstance().trackNamed(this, getAccount().name, body);
        }

        Intent qiwiWalletIntent;
        // The target is forwarded only if queryIntentActivities with flags 0 finds at least one
        // activity to handle it.
        if (targetIntent != null && getPackageManager().queryIntentActivities(targetIntent, 0).size() > 0)
        {
            try
            {
                qiwiWalletIntent  = getPackageManager().getLaunchIntentForPackage("ru.mw")
                                                .putExtra(EXTRA_GCM_BODY, body == null ? "" : body)
                                                .putExtra(EXTRA_GCM_INTENT, targetIntent);
                startActivity(qiwiWalletIntent);
            }
            catch (ActivityNotFoundException e)
            {
                // If that start fails, the launch is retried with the body alone and without the
                // target intent.
                qiwiWalletIntent  = getPackageManager().getLaunchIntentForPackage("ru.mw")
                        .putExtra(EXTRA_GCM_BODY, body == null ? "" : body);
                startActivity(qiwiWalletIntent);
            }
        }
        else
        {
            // With no usable target, Main receives the body, with a null body sent as an empty
            // string as in the other branches, and flag_internal set to false.
            qiwiWalletIntent = new Intent(this, Main.class)
                                            .putExtra(EXTRA_GCM_BODY, body == null ? "" : body)
                                            .putExtra("flag_internal", false);
            startActivity(qiwiWalletIntent);
        }

        finish();
    }

}
