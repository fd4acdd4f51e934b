/*
 * Opens a test screen that shows InsurancePhoneInfoFragment, with its InsuranceStorage field
 * filled by the account-scoped insurance component.
 */
package ru.mw.insurance;

import android.os.Bundle;

import javax.inject.Inject;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.insurance.fragments.InsurancePhoneInfoFragment;

public class InsuranceTestActivity extends QiwiFragmentActivity {

    @Inject
    InsuranceStorage mInsuranceStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        ((AuthenticatedApplication) getApplication()).getAccountScopeHolder().getInsuranceComponent().inject(this);

        // On recreation the FragmentManager restores the earlier fragment, so a new one is added
        // only on a fresh start. commitAllowingStateLoss does not throw if the state was already
        // saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, InsurancePhoneInfoFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onFirstAccountAcquired() {


    }

}
