/*
 * Hosts the two-step identity confirmation flow in a single content frame, starting with the
 * passport step. When the launching intent carries a data URI with a non-empty applicationId query
 * parameter, that value is passed to the first fragment as an argument. Back presses pop a
 * back-stack entry when there is one and close the screen otherwise.
 */
package ru.mw.identification.idrequest.confirmation.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import ru.mw.R;
import ru.mw.generic.QiwiFragmentActivity;

public class IdConfirmationActivity extends QiwiFragmentActivity {

    public static final String APPLICATION_ID = "applicationId";

    @Override
    public int getThemeResId() {
        return R.style.QiwiLightTheme;
    }

    @Override
    public void onFirstAccountAcquired() {

    }

    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStackImmediate();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0.0F);
        }
        Fragment fragment;
        Bundle arguments = new Bundle();
        // Copies the parameter only when the URI exists and the value is non-empty. For example, a
        // URI ending in "?applicationId=42" gives the fragment the argument "42". Otherwise the
        // arguments bundle is still set, just empty.
        if (getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getQueryParameter(APPLICATION_ID))) {
            arguments.putString(APPLICATION_ID, getIntent().getData().getQueryParameter(APPLICATION_ID));
        }
        if (getIntent() != null) {
            getIntent().putExtra("keepAliveActivity", true);
        }

        // Adds the passport fragment only when no fragment is attached yet, so a recreated
        // activity keeps its restored fragment instead of stacking a second one. commitNow adds it
        // synchronously.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            fragment = new IdConfirmationPassportFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right,
                            android.R.anim.slide_out_right,
                            R.anim.slide_in_right,
                            android.R.anim.slide_out_right)
                    .replace(R.id.contentFrame, fragment)
                    .commitNow();
        }
    }


    /**
     * Starts the screen without a data URI, so the passport step gets no applicationId argument.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, IdConfirmationActivity.class));
    }
}
