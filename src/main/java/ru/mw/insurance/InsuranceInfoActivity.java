/*
 * Hosts the insurance screen and picks its content fragment from the status held by
 * InsuranceStorage. When the status is still UNKNOWN, it shows a spinner and subscribes to the
 * storage's status stream. Subscribing is what starts the account and policy checks, and each
 * emitted status is then applied on the main thread. A status that is already known is applied at
 * once, with no new request. PAID leads to the prepared-policy fragment, AVAILABLE to the
 * phone-info fragment, and UNAVAILABLE or UNKNOWN close the screen with a toast.
 */
package ru.mw.insurance;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Toast;

import javax.inject.Inject;

import ru.mw.R;
import ru.mw.analytics.custom.EventBuilder;
import ru.mw.settings.view.SettingsActivity;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.insurance.fragments.InsuranceCreateFragment;
import ru.mw.insurance.fragments.InsurancePhoneInfoFragment;
import ru.mw.insurance.fragments.InsurancePreparedPolicyFragment;

public class InsuranceInfoActivity extends QiwiFragmentActivity {

    @Inject
    public InsuranceStorage mInsuranceStorage;

    public static final String FROM_POSTPAY = "from_postpay";
    private CompositeSubscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((AuthenticatedApplication) getApplication()).getAccountScopeHolder().getInsuranceInfoComponent().inject(this);
        setContentView(R.layout.activity_insurance_info);
        setTitle(getString(R.string.preferenceInsurance));
        // mInsuranceStorage is set only by the injection call above, so that call must come before
        // this check.
        if (mInsuranceStorage.getStatus() == InsuranceStorage.Status.UNKNOWN) {
            showLoading();
            subscription = new CompositeSubscription();
            // The subscription is kept so onDestroy can end it. It stays null when the status was
            // already known at creation.
            subscription.add(mInsuranceStorage.observeStatus()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(status -> updateStatus(this, status)));
        } else {
            applyStatus(mInsuranceStorage.getStatus());
        }
    }

    /**
     * Runs for every emission, including a later UNKNOWN after a failed request, which then closes
     * the screen through applyStatus.
     */
    public static void updateStatus(InsuranceInfoActivity activity, InsuranceStorage.Status status) {
        activity.applyStatus(status);
        activity.showContent();
    }

    @Override
    public void onFirstAccountAcquired() {

    }

    @Override
    public void onBackPressed() {
        // While the create form is shown, back gets the default handling. From any other content,
        // or from an empty container, the screen finishes.
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof InsuranceCreateFragment) {
            super.onBackPressed();
        } else {
            // When the screen was opened with FROM_POSTPAY set to true, the settings screen is
            // started before this one finishes. The result is RESULT_OK in both cases.
            if (getIntent().getBooleanExtra(FROM_POSTPAY, false)) {
                startActivity(new Intent(this, SettingsActivity.class));
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code InsuranceCreateFragment uses when it starts the payment screen.
        // A successful payment closes this screen with RESULT_OK as well.
        if(requestCode == 123 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void applyStatus(InsuranceStorage.Status status) {
        Fragment fragment = null;
        switch (status) {
            case PAID:
                fragment = InsurancePreparedPolicyFragment.newInstance();
                break;
            case AVAILABLE:
                fragment = InsurancePhoneInfoFragment.newInstance();
                break;
            case UNAVAILABLE:
                // onBackPressed finishes the activity unless the create form is showing. The
                // analytics event and the toast below still run after that call.
                onBackPressed();
                if (getAccount() != null) {
                    EventBuilder.sendEvent(this.getApplicationContext(), "insurance", "UNAVAILABLE model", getAccount().name, 0L);
                }
                Toast.makeText(this.getApplicationContext(), R.string.error_insurance, Toast.LENGTH_LONG).show();
                break;
            case UNKNOWN:
                onBackPressed();
                Toast.makeText(this.getApplicationContext(), R.string.insurance_status_error, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
        // A fragment is added only when the container is empty, so a restored fragment or a
        // repeated emission is not replaced. commitAllowingStateLoss lets the commit go through
        // even when the status arrives after the activity state has been saved.
        if (getSupportFragmentManager().findFragmentById(R.id.content) == null && fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
        }
    }

    private void showLoading() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.GONE);
    }

    private void showContent() {
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);

    }

}
