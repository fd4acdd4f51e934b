/*
 * Shows a PIN-creation screen built on CreatePinMVIFragment inside an activity that keeps a
 * component cache. createIntent marks the user as new only when the caller is an
 * SmsCodeStepActivity, and onCreate passes that flag to the fragment. Back always opens a yes/no
 * dialog. If the user confirms and the credentials hold no account, the auth session is reset and
 * the authentication action is started. If an account is held, the app restarts with that account
 * and this screen finishes.
 */
package ru.mw.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import jalremex.ComponentCacheActivity;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.fragments.mvi.CreatePinMVIFragment;
import ru.mw.utils.Utils;

public class CreatePinActivity2 extends ComponentCacheActivity implements ConfirmationFragment.ConfirmationListener {

    public static final String EXTRA_IS_NEW_USER = "isNewUser";
    public static final String EXTRA_ACCOUNT = "account";


    /**
     * Calls start() and then stop() on the application object, in that order, before
     * re-authentication is launched.
     */
    private void resetAuthSession() {
        ((AuthenticatedApplication) getApplication()).start();
        ((AuthenticatedApplication) getApplication()).stop();
    }

    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, CreatePinActivity2.class);
        // Uses equals on the exact runtime class, so only an SmsCodeStepActivity counts as the
        // caller, not a subclass. Any other context, such as an Application, yields false.
        boolean hasNewUser = SmsCodeStepActivity.class.equals(context.getClass());
        intent.putExtra(EXTRA_IS_NEW_USER, hasNewUser);
        Utils.logDebug("AUTH", "CreatePinActivity from " + context.getClass() + " with " + (hasNewUser ? "new user" : "existing user"));
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the dialog's confirm handler decides where the user goes.
        ConfirmationFragment.newTwoButtonInstance(0,
                getString(R.string.createPinCancelTitle), getString(R.string.btYes),
                getString(R.string.btNo), this).show(getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((AuthenticatedApplication) getApplication()).getUserComponent().injectCreatePin(this);
        // The theme must be applied before super.onCreate and before setContentView, otherwise
        // views would inflate with the previous theme.
        setTheme(R.style.QiwiWhiteTheme);
        super.onCreate(savedInstanceState);
        // Defaults the result to cancelled, so finishing through any path reports cancel.
        setResult(RESULT_CANCELED);
        setTitle(R.string.setPinTitle);

        Utils.setSecureFlag(this);

        setContentView(R.layout.activity_generic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, which avoids a duplicate.
        if (savedInstanceState == null) {
            // Reads the new-user flag that createIntent stored and defaults to false when the
            // extra is absent.
            CreatePinMVIFragment createPinMVIFragment = CreatePinMVIFragment.createInstance(getIntent().getBooleanExtra(EXTRA_IS_NEW_USER, false));

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.add(R.id.contentPane, createPinMVIFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfirmationConfirm(int requestCode, ConfirmationFragment fragment) {
        switch (requestCode) {
            case 0:
                // Both branches read the account from the application's current account-scope
                // credentials holder, not from the Intent.
                if (((AuthenticatedApplication) getApplication()).getAccountScopeHolder().authCredentialsHolder().getAccount() == null) {
                    resetAuthSession();
                    // CLEAR_TOP makes a matching activity already in the task come to the front
                    // and removes what sits above it. This activity does not call finish() here.
                    startActivity(new Intent("ru.mw.action.AUTHENTICATE").addFlags
                            (Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    // fragment.getActivity() is used as the context for the restart, and only
                    // after that does this activity finish.
                    Utils.restartWithAccount(fragment.getActivity(), ((AuthenticatedApplication) getApplication())
                            .getAccountScopeHolder().authCredentialsHolder().getAccount());
                    finish();
                }
                break;
        }
    }

    @Override
    public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {
    }
}
