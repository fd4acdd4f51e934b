/*
 * Hosts the PIN-creation screen for an account passed in the launching Intent, and guards how the
 * user leaves it. Back and the home button share one path. If the fragment in the content pane
 * reports a ready PIN, back is ignored. If there is no account extra, back behaves as usual.
 * Otherwise a yes/no dialog appears, and confirming removes the account and finishes. The result
 * defaults to cancelled. The application's account settings, when present, get messages on first
 * creation and a closeActivity call on every start.
 */
package ru.mw.authentication;

import android.accounts.Account;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import ru.mw.R;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.fragments.CreatePinFragment;
import ru.mw.authentication.utils.ErrorMapper;

/**
 * Acts as listener for its own confirmation dialog, using request code 0 for the cancel-creation
 * prompt.
 */
public class CreatePinActivity extends AppCompatActivity implements ConfirmationFragment.ConfirmationListener {

    public static final String EXTRA_IS_NEW_USER = "isNewUser";
    public static final String EXTRA_ACCOUNT = "account";

    @Override
    public void onBackPressed() {
        // Reads whichever fragment the layout currently holds in R.id.contentPane; this class adds
        // none itself.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentPane);
        // A CreatePinFragment whose isPinReady() is true makes the whole method a no-op, so back
        // does nothing at that moment.
        if (!(fragment instanceof CreatePinFragment && ((CreatePinFragment) fragment).isPinReady())) {
            Account account = getIntent().getParcelableExtra(EXTRA_ACCOUNT);
            if (account == null)
                super.onBackPressed();
            else
                ConfirmationFragment.newTwoButtonInstance(0,
                        getString(R.string.createPinCancelTitle), getString(R.string.btYes),
                        getString(R.string.btNo), this).show(getSupportFragmentManager());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelled is set first so that every exit which does not set a result reports
        // RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        setTitle(R.string.lockerTitle);
        setContentView(R.layout.activity_generic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        Account account = getIntent().getParcelableExtra(EXTRA_ACCOUNT);
        // Messages are sent only on first creation, not after recreation, and only when the
        // application exposes account settings.
        if(savedInstanceState == null && ((AuthenticatedApplication)getApplication()).getAccountSettings() != null) {
            boolean isNewUser = getIntent().getBooleanExtra(EXTRA_IS_NEW_USER, false);
            // The context message needs the account name, so it is skipped without an account
            // extra; the analytics message is still sent.
            if (account != null)
                ((AuthenticatedApplication) getApplication()).getAccountSettings().showContextMessage(this, account.name, isNewUser);
            ((AuthenticatedApplication) getApplication()).getAccountSettings().showMessage(this, getString(isNewUser ? R.string.analyticsRegPin : R.string.analyticsAuthPin));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sends the home button through the same back logic, including the PIN-ready check
                // and the confirmation dialog.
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
                Account account = getIntent().getParcelableExtra(EXTRA_ACCOUNT);
                // Hands the account from the Intent to ErrorMapper for removal before this
                // activity reports cancelled and closes.
                ErrorMapper.removeAccountAndFinish(this, account);
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public void onConfirmationCancel(int requestCode, ConfirmationFragment fragment) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not just the first, whenever account settings are available.
        if(((AuthenticatedApplication)getApplication()).getAccountSettings() != null)
            ((AuthenticatedApplication)getApplication()).getAccountSettings().closeActivity(this);
    }
}
