/*
 * Shows the enrollment error as a confirmation dialog over a transparent layout. Confirming opens
 * HCEActivity with the task-clearing flag, while cancelling just closes. Either choice dismisses
 * the dialog and finishes this activity.
 */
package ru.mw.hce.migration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import ru.mw.HCEActivity;
import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.confirmationFragments.QiwiConfirmationFragment;

public class HCEErrorDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_transparent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The dialog is built in onResume rather than onCreate, so show is called again on every
        // resume that happens before a choice is made.
        QiwiConfirmationFragment.newInstance(101, getString(R.string.app_name2),
                getString(R.string.hce_error_dialog_message),
                getString(R.string.ok), new ConfirmationFragment.ConfirmationListener() {
            @Override
            public void onConfirmationConfirm(int i, ConfirmationFragment confirmationFragment) {
                // The next screen is started from the application context, because this activity
                // finishes right after.
                startActivity(
                        new Intent(getApplicationContext(), HCEActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                confirmationFragment.dismiss();
                finish();
            }

            @Override
            public void onConfirmationCancel(int i, ConfirmationFragment confirmationFragment) {
                confirmationFragment.dismiss();
                finish();
            }
        }).setCancelText(getString(R.string.title_provider_error)).show(getSupportFragmentManager());
    }
}
