/*
 * Lets the user set a PIN and uses it to encrypt an auth token. done() checks that CipherParams
 * holds no PIN yet and that the two fields match. It then takes the token from the intent's
 * account password or from its "token" extra, appends the token's hash, and encrypts the result
 * with the hash of the PIN. The encrypted string is returned as the "token" result extra. Finally
 * the plain token and PIN go into CipherParams and the PIN lock is switched on. When an account
 * was passed, leaving by Back asks for confirmation and then removes that account.
 */
package ru.mw;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import ru.mw.tracking.ActivityTracker;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.fragments.ConfirmationListener;
import ru.mw.utils.AccountHelper;
import ru.mw.utils.CryptoUtils;
import ru.mw.utils.HashUtils;
import ru.mw.utils.LockStateManager;

public class CreatePinActivity extends SherlockFragmentActivity implements ConfirmationListener {

    /**
     * Both fields are looked up in onStart, so done() relies on onStart having run.
     */
    private EditText pinField;
    private EditText pinConfirmField;

    @Override
    public final void onDialogDismissed() {
    }

    /**
     * Tag 0 is the tag of the dialog opened by onBackPressed. Confirming it deletes the intent's
     * account and reports RESULT_CANCELED. Other tags are ignored.
     */
    @Override
    public final void onConfirmed(int tag) {
        switch (tag) {
            case 0:
                AccountHelper.removeAccount(this, (Account) getIntent().getParcelableExtra("account"));
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }

    }

    public void done(View v) {
        boolean requirementsFulfilled = true;
        // If a PIN is already stored, done() does nothing: no field error is shown and the screen
        // stays open.
        if (TextUtils.isEmpty(CipherParams.getInstance().getPinCode())) {
            String code = pinField.getText().toString();
            String confirmationCode = pinConfirmField.getText().toString();
            if (TextUtils.isEmpty(code)) {
                pinField.setError(getString(R.string.lockerHintEnter));
                requirementsFulfilled = false;
            } else {
                // The match is checked only for a non-empty PIN. For example, PIN "1234" with an
                // empty confirmation fails here and puts the error on the confirmation field.
                if (!code.equals(confirmationCode)) {
                    pinConfirmField.setError(getString(R.string.lockerErrorCodesNotEqual));
                    requirementsFulfilled = false;
                }
            }
        } else {
            requirementsFulfilled = false;
        }

        if (requirementsFulfilled) {
            String code = pinField.getText().toString();
            Account account = getIntent().getParcelableExtra("account");
            String token = null;
            // The token together with its hash is encrypted with the hashed PIN
            if (account != null) {
                token = AccountManager.get(this).getPassword(account);
                try {
                    // The plaintext is the token followed by its own hash, so for token "abc" it
                    // is "abc" + hash("abc").
                    String tokenWithHash = token.concat(HashUtils.hash(token));
                    // The key is the hash of the PIN, not the typed digits.
                    String tokenEncrypt = CryptoUtils.encrypt(HashUtils.hash(code), tokenWithHash);
                    AccountManager.get(this).setUserData(account, "token_encrypt", tokenEncrypt);
                    // Once the encrypted copy is saved as user data, the plain password is cleared
                    // from the account.
                    AccountManager.get(this).setPassword(account, null);
                    setResult(RESULT_OK, new Intent().putExtra("token", tokenEncrypt));
                } catch (Exception e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
            } else {
                // Without an account nothing is written to AccountManager; the encrypted token
                // only travels back in the result intent.
                token = getIntent().getStringExtra("token");
                try {
                    String tokenWithHash = token.concat(HashUtils.hash(token));
                    String tokenEncrypt = CryptoUtils.encrypt(HashUtils.hash(code), tokenWithHash);
                    setResult(RESULT_OK, new Intent().putExtra("token", tokenEncrypt));
                } catch (Exception e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
            }
            // Both values go into the shared CipherParams singleton. The getPinCode check at the
            // top of done() then refuses any later attempt.
            CipherParams.getInstance().setToken(token);
            CipherParams.getInstance().setPinCode(code);
            LockStateManager.INSTANCE.setPinEnabled(true);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly only when no account was passed. Otherwise a yes/no
        // dialog with tag 0 is shown.
        Account account = getIntent().getParcelableExtra("account");
        if (account != null) {
            ConfirmationFragment.newInstance(0, getString(R.string.createPinCancelTitle), getString(R.string.btYes), getString(R.string.btNo), this).show(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme pref 0 selects light and 1 dark. Any other value, including the -1 default, keeps
        // the manifest theme. setTheme must run before super.onCreate to take effect.
        switch (PreferenceManager.getDefaultSharedPreferences(this).getInt("theme", -1)) {
            case 0:
                setTheme(R.style.Theme_Authentication_Light);
                break;
            case 1:
                setTheme(R.style.Theme_Authentication);
                break;
            default:
                break;
        }

        super.onCreate(savedInstanceState);
        // Cancelled is the default result, so any exit other than a successful done() reports
        // cancel.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.set_pin_activity);
        setTitle(R.string.lockerTitle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        pinField = (EditText) findViewById(R.id.pin);
        pinConfirmField = (EditText) findViewById(R.id.pinConfirmation);
        TextView pinInfo1 = (TextView) findViewById(R.id.pinInfo1);
        pinInfo1.setText(R.string.createPinInfo1);
        TextView pinInfo2 = (TextView) findViewById(R.id.pinInfo2);
        pinInfo2.setText(R.string.createPinInfo2);
        // Paired with onActivityStopped in onStop.
        ActivityTracker.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityTracker.onActivityStopped(this);
    }
}
