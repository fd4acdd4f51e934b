package ru.mw.insurance.postpaid_screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import jalremex.ComponentCacheActivity;

import o.amp;
import o.u37a;

import shared.Analytics;
import shared.AnalyticsParams;
import shared.InsurancePostpaidScreenBinding;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.insurance.InsuranceInfoActivity;
import ru.mw.insurance.InsuranceStorage;

/**
 * Creating this screen sets the stored insurance status to PAID, and every way out of it returns
 * RESULT_OK to the caller.
 */
public class InsurancePostpaidScreenActivity extends ComponentCacheActivity {
    @amp public InsuranceStorage mInsuranceStorage;
    private InsurancePostpaidScreenBinding binding;
    @Override
    protected void onStart() {
        super.onStart();
        Analytics.trackEvent(this, "Open", AnalyticsParams.create(this, null), null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AuthenticatedApplication) getApplication()).getAppComponent().getInjector().inject(this);
        binding = (InsurancePostpaidScreenBinding) u37a.ॱ(this, R.layout.insurance_postpaid_screen);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mInsuranceStorage.setStatus(InsuranceStorage.Status.PAID);
        binding.continueButton.setOnClickListener(view-> {
            onBackPressed();
        });
        binding.infoButton.setOnClickListener(view -> {
            onBackPressed();
            // onBackPressed finishes this screen with RESULT_OK first, then the info screen is
            // started with "from_postpay" set to true.
            startActivity(new Intent(this, InsuranceInfoActivity.class).putExtra("from_postpay", true));
        });
    }
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
