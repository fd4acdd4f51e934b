/*
 * Full-screen host for the remote tour. It shows the frame layout and, on first creation only,
 * puts a new TourRemoteFragment into the content frame. A missing account, or an account with an
 * empty name, makes it call finish.
 */
package ru.mw.widget.tour.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import jalremex.ComponentCacheActivity;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;

public class TourRemoteActivity extends ComponentCacheActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame);
        android.accounts.Account account = ((AuthenticatedApplication) getApplicationContext()).getAccount();
        if (account == null || TextUtils.isEmpty(account.name)) finish();
        // On recreation the fragment manager restores the existing (also retained) fragment, so
        // adding another here would stack a second tour screen.
        if (savedInstanceState == null)
        {
            TourRemoteFragment newFragment = TourRemoteFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, newFragment).commit();
        }
    }
}
