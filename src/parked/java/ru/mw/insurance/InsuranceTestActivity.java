package ru.mw.insurance;

import android.os.Bundle;

import javax.inject.Inject;

import ru.mw.R;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.insurance.fragments.InsurancePhoneInfoFragment;

/**
 * Shows InsurancePhoneInfoFragment on its own.
 */
public class InsuranceTestActivity extends QiwiFragmentActivity {

    @Inject
    InsuranceStorage mInsuranceStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968837);
        // Injection runs after setContentView, so mInsuranceStorage is null until this line.
        QiwiApplication.get(this).getComponent().inject(this);

        // Only on first creation. After recreation the fragment manager restores its own fragment,
        // and replacing it would discard that state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, InsurancePhoneInfoFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onReady() {

    }

}
