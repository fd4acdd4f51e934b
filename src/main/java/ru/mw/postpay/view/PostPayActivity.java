/*
 * Hosts the postpay screen in a fragment container with the action bar hidden. It passes the
 * analytics thread id from its intent to the fragment, reports the screen to the analytics
 * tracker, and forwards permission results to the hosted PostPayFragment. Payment form analytics
 * are unregistered only when the activity really finishes.
 */
package ru.mw.postpay.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import jalremex.ComponentCacheActivity;

import ru.mw.R;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.custom.TrackingParam;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;

public class PostPayActivity extends ComponentCacheActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the intent with keepAliveActivity before the rest of setup runs.
        getIntent().putExtra("keepAliveActivity", true);
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.black_10));
        setContentView(R.layout.fragment_container);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        Fragment fragment = PostPayFragment.newInstance();
        Bundle bundle = new Bundle();

        // Stays "undefined" when the intent has no extras or lacks the CS key; the same value goes
        // both into the fragment argument and into the tracked thread id.
        String threadId = "undefined";

        if (getIntent().getExtras() != null
                && getIntent().hasExtra(TrackingParam.CS.name()))
            threadId = getIntent().getExtras().getString(TrackingParam.CS.name(), "undefined");

        bundle.putString(TrackingParam.CS.name(), threadId);
        fragment.setArguments(bundle);

        AnalyticsHolder.getTracker().trackWithContext(PostPayActivity.this,
                ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.createExpandedWithContext(PostPayActivity.this)
                        .setThreadId(threadId)
                        .setActivityClassName(getClass().getSimpleName())
                        .build());

        // After recreation the fragment manager has already restored the fragment in this
        // container, so adding only when it is empty avoids a second copy, and the newly built
        // fragment is then discarded.
        if (getSupportFragmentManager().findFragmentById(R.id.phone_number) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.phone_number, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped on configuration changes, where the activity is destroyed but not finishing, so
        // analytics stay registered for the recreated screen.
        if(isFinishing()){
            AnalyticsHolder.getTracker().unregister(PaymentFormAnalytics.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Releases any orientation lock before the results are handled.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.phone_number);
        if (fragment instanceof PostPayFragment) {
            // Forwards each permission with the grant result at the same index; a permission
            // without a matching result is skipped, e.g. three permissions and two results forward
            // only the first two.
            for (int i = 0; i < permissions.length; ++i) {
                if (i < grantResults.length) {
                    ((PostPayFragment) fragment).onPermissionResult(permissions[i], grantResults[i]);
                }
            }
        }
    }
}
