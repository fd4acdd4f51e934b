/*
 * Shows the screen that follows a completed insurance payment: on creation it injects its storage,
 * shows the layout with the action bar hidden and marks the stored status as PAID. Both buttons
 * close the screen with RESULT_OK through onBackPressed, and the policy button then also opens
 * InsuranceInfoActivity with from_postpay set.
 */
package ru.mw.insurance.postpaid_screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import javax.inject.Inject;

import jalremex.ComponentCacheActivity;
import ru.mw.R;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.databinding.ActivityInsurancePostpaidScreenBinding;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.insurance.InsuranceInfoActivity;
import ru.mw.insurance.InsuranceStorage;

public class InsurancePostpaidScreenActivity extends ComponentCacheActivity {
    @Inject public InsuranceStorage mInsuranceStorage;
    private ActivityInsurancePostpaidScreenBinding binding;
    @Override
    protected void onStart() {
        super.onStart();
        // Sends an Open analytics event each time the screen becomes visible, including when the
        // user returns to it from another activity.
        EventBuilder.sendEvent(this, "Open", ListenerWrappers.getScreenName(this, null), null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AuthenticatedApplication) getApplication()).getAccountScopeHolder().getInsurancePostpaidComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurance_postpaid_screen);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mInsuranceStorage.setStatus(InsuranceStorage.Status.PAID);
        binding.close.setOnClickListener(view-> {
            onBackPressed();
        });
        binding.showPolicy.setOnClickListener(
view -> {
            onBackPressed();
            startActivity(new Intent(this, InsuranceInfoActivity.class).putExtra("from_postpay", true));
        });
    }
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
