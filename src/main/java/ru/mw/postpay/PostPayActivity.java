/*
 * Hosts one PopUpDialogFragment described by a serialized builder in the launching intent, showing
 * it as a dialog or placing it in the R.id.content container of activity_container. Optional
 * "values" extras are merged into the fragment's arguments before it appears. When the activity is
 * finally destroyed, it unregisters PaymentFormAnalytics from the tracker.
 */
package ru.mw.postpay;

import android.app.Activity;
import android.os.Bundle;

import ru.mw.R;
import ru.mw.analytics.analytics.PaymentFormAnalytics;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.utils.Utils;

public class PostPayActivity extends QiwiFragmentActivity {

    public static final String EXTRA_FRAGMENT_BUILDER = "extra_fragment_builder";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // This is set before any fragment work, so the caller gets RESULT_OK with the launching
        // intent as data even when the builder extra is missing or unreadable.
        setResult(Activity.RESULT_OK, getIntent());
        setContentView(R.layout.activity_container);
        if (getIntent().hasExtra(EXTRA_FRAGMENT_BUILDER)) {
            PopUpDialogFragment.PopUpBuilder popUpBuilder = null;
            try {
                popUpBuilder = (PopUpDialogFragment.PopUpBuilder) getIntent().getSerializableExtra(EXTRA_FRAGMENT_BUILDER);
            } catch (Exception e) {
                // An unreadable extra finishes the activity. popUpBuilder then stays null, so the
                // check below builds nothing.
                Utils.logThrowable(e);
                finish();
            }
            if (popUpBuilder != null) {
                PopUpDialogFragment dialogFragment = popUpBuilder.build();
                if (getIntent().hasExtra("values")) {
                    if (dialogFragment.getArguments() != null) {
                        // putAll replaces any argument set by the builder that shares a key with
                        // the "values" bundle.
                        dialogFragment.getArguments().putAll(getIntent().getBundleExtra("values"));
                    } else {
                        dialogFragment.setArguments(getIntent().getBundleExtra("values"));
                    }
                }
                if (dialogFragment.getShowsDialog()) {
                    dialogFragment.show(getSupportFragmentManager());
                } else {
                    dialogFragment.addToContainer(R.id.content, getSupportFragmentManager());
                }
            }
        }
    }

    @Override
    public void onFirstAccountAcquired() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is only being recreated after a configuration
        // change, so the tracker keeps PaymentFormAnalytics through that.
        if (isFinishing()) {
            AnalyticsHolder.getTracker().unregister(PaymentFormAnalytics.class);
        }
    }
}
