/*
 * Hosts the change-PIN screen. It injects itself from a change-PIN component of the account scope
 * holder before the base onCreate runs, then shows ChangePinMVIFragment in the generic layout.
 */
package ru.mw.authentication;

import android.os.Bundle;

import ru.mw.R;
import ru.mw.authentication.fragments.mvi.ChangePinMVIFragment;
import ru.mw.generic.QiwiFragmentActivity;

public class ChangePinActivity extends QiwiFragmentActivity {

    @Override
    public int getThemeResId() {
        return R.style.QiwiWhiteTheme;
    }

    @Override
    public void onFirstAccountAcquired() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((AuthenticatedApplication) getApplication()).getAccountScopeHolder().createChangePinComponent().injectChangePinActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic);
        setTitle(R.string.setPinTitle);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so it is not added twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentPane, new ChangePinMVIFragment()).commitAllowingStateLoss();
        }
    }
}
