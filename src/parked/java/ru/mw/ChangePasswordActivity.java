/*
 * Changes the account password from a form of new password and confirmation, then, if asked to,
 * gets a new token for the account. The activity hosts a retained ChangePasswordFragment, and its
 * button calls submitChange on it. submitChange checks the fields and runs a ChangePasswordRequest
 * through a ProgressFragment. Results come back to onResultsLoaded, which either finishes the
 * activity or sends a TokenRequest. That TokenRequest may lead to an SMS-code dialog, whose input
 * sends a further TokenRequest into the same callback until a token is saved and the app restarts.
 * onError handles failures, showing the SMS dialog again or logging out.
 */
package ru.mw;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.AuthenticationActivity;
import ru.mw.authentication.network.TokenRequestVariablesStorage;
import ru.mw.authentication.network.TokenResponseVariablesStorage;
import ru.mw.authentication.utils.AccountUtils;
import ru.mw.authentication.utils.CryptoKeysProvider;
import ru.mw.authentication.utils.CryptoUtils;
import ru.mw.fragments.EditTextDialog;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.ChangePasswordRequestVariablesStorage;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.ChangePasswordRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.TokenRequest;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.utils.MD5Hash;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

/**
 * The btChange button belongs to the activity layout, while the form itself is the fragment placed
 * in R.id.content.
 */
public class ChangePasswordActivity extends QiwiFragmentActivity implements View.OnClickListener {

	@Override
	public void onInitViews() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(R.string.preferenceAccountsNewPassword);
		setContentView(R.layout.activity_change_password);

        // On recreation the fragment manager restores the retained fragment, so a fragment is
        // added only on first creation; adding it again would put a second form over the first.
        if (savedInstanceState == null)
        {
            FragmentManager mgr = getSupportFragmentManager();
            FragmentTransaction trans = mgr.beginTransaction();

            ChangePasswordFragment passwordFragment = ChangePasswordFragment.newInstance();

            trans.replace(R.id.content, passwordFragment);
            trans.commit();

        }
		findViewById(R.id.btChange).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
	}

	@Override
	public void onClick(View v) {
        FragmentManager mgr = getSupportFragmentManager();
        // Casts whatever fragment sits in R.id.content; in the shown code only a
        // ChangePasswordFragment is ever placed there.
        ChangePasswordFragment passwordFragment = (ChangePasswordFragment)mgr.findFragmentById(R.id.content);
        passwordFragment.submitChange();
	}

	/**
	 * Keeps the form views and is the listener for every ProgressFragment it starts, so all
	 * request results and errors arrive in this one object.
	 */
	public static class ChangePasswordFragment extends QCAFragment implements ProgressFragment.OnResultsLoaded {

        private TextView strengthLabel;
        private EditText newPasswordField;
        private EditText confirmPasswordField;
        private ProgressBar strengthBar;
        /**
         * One watcher instance for the fragment's lifetime, so onResume can remove it before
         * adding it and it is never registered twice.
         */
        private final PasswordResetter passwordResetter = new PasswordResetter();

        public static ChangePasswordFragment newInstance()
        {
            ChangePasswordFragment fragment = new ChangePasswordFragment();
            // Keeps this fragment object across activity recreation, so the progress dialogs it
            // started still report to the same listener.
            fragment.setRetainInstance(true);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View result = inflater.inflate(R.layout.authentication_change_password_layout, container, false);

            strengthBar = (ProgressBar) result.findViewById(R.id.strengthBar);
            strengthLabel = (TextView) result.findViewById(R.id.strength);
            newPasswordField = (EditText) result.findViewById(R.id.authNewPassword);
            confirmPasswordField = (EditText) result.findViewById(R.id.authRepeatNewPassword);

            // Editing the new password clears any error left on the confirmation field after a
            // failed submit.
            newPasswordField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    confirmPasswordField.setError(null);
                }
            });

            // Starting to edit the confirmation clears the error on the new password field.
            confirmPasswordField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    newPasswordField.setError(null);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            return result;
        }

        @Override
		public void onResume() {
			super.onResume();
            // Only the label is refreshed from the current text here; the bar changes only when
            // PasswordResetter sees an edit.
            strengthLabel.setText(AccountUtils.getStrengthText(AccountUtils.getPasswordStrength(newPasswordField.getText().toString()), getActivity()));
			newPasswordField.removeTextChangedListener(passwordResetter);
			// Watcher is attached in onResume, not onCreateView, so strength updates resume after
			// each pause.
			newPasswordField.addTextChangedListener(passwordResetter);
			ImageButton help = (ImageButton)getActivity().findViewById(R.id.artAuthNewPasswordHelp);
			help.setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the name of the first account that AccountManager returns.
                    AuthenticationActivity.AuthCodeHelpDialog.newInstance(AccountManager.get(getActivity()).getAccounts()[0].name, true).showSafely(getFragmentManager());
                }
            }));

		}

        /**
         * Checks run in stages and each stage runs only if the earlier ones passed: strength, then
         * match, then empty fields, then strength again. For example, a strong "x1" against a
         * confirmation "x2" marks both fields with the non-equal error and sends nothing.
         */
        public void submitChange()
        {
            boolean allDataCollected = true;

            String login = ((EditText) getView().findViewById(R.id.authLogin)).getText().toString();
            String newPassword = ((EditText) getView().findViewById(R.id.authNewPassword)).getText().toString();
            String confirmPassword = ((EditText) getView().findViewById(R.id.authRepeatNewPassword)).getText().toString();


            // Reads the same authNewPassword view through the field rather than findViewById; a
            // LOW result stops the match check because of the else-if.
            if (AccountUtils.getPasswordStrength((newPasswordField.getText().toString())) == AccountUtils.PasswordStrength.LOW) {
                allDataCollected = false;
                newPasswordField.setError(getString(R.string.authPasswordScoreError));
            } else if(!newPassword.equals(confirmPassword)){
                allDataCollected = false;
                ((EditText) getView().findViewById(R.id.authNewPassword)).setError(getString(R.string.changePasswordErrorNonEqual));
                ((EditText) getView().findViewById(R.id.authRepeatNewPassword)).setError(getString(R.string.changePasswordErrorNonEqual));
            }

            if (allDataCollected) {
                if (TextUtils.isEmpty(login)) {
                    allDataCollected = false;
                    ((EditText) getView().findViewById(R.id.authLogin)).setError(getString(R.string.changePasswordErrorEmpty));
                }
                if (TextUtils.isEmpty(newPassword)) {
                    allDataCollected = false;
                    ((EditText) getView().findViewById(R.id.authNewPassword)).setError(getString(R.string.changePasswordErrorEmpty));
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    allDataCollected = false;
                    ((EditText) getView().findViewById(R.id.authRepeatNewPassword)).setError(getString(R.string.changePasswordErrorEmpty));
                }
            }

            if (allDataCollected) {
                allDataCollected = !(AccountUtils.getPasswordStrength(newPassword) == AccountUtils.PasswordStrength.LOW);
                if (!allDataCollected) {
                    ((EditText) getView().findViewById(R.id.authNewPassword)).setError(getString(R.string.changePasswordErrorWeak));
                }
            }

            if (allDataCollected) {
                // The host activity must be a QiwiFragmentActivity; its account is the one that
                // makes the request.
                XmlNetworkExecutor request = new XmlNetworkExecutor(((QiwiFragmentActivity)getActivity()).getAccount(), getActivity());
                ChangePasswordRequestVariablesStorage requestStorage = new ChangePasswordRequestVariablesStorage();
                // The text of the authLogin field goes into the old-password slot of the request.
                requestStorage.setOldPassword(login);
                requestStorage.setNewPassword(newPassword);
                // This flag, read back from the request in onResultsLoaded, decides whether a
                // token request follows.
                requestStorage.setInvalidateAllTokens(((CheckBox) getView().findViewById(R.id.authChangeAllTokens)).isChecked());

                // Passes no response storage, unlike the TokenRequest calls below.
                request.setRequest(new ChangePasswordRequest(), requestStorage, null);
                ProgressFragment progress = ProgressFragment.newInstance(new IRequest[]{request});
                progress.setOnResultsLoadedListener(this);
                progress.show(getFragmentManager());
            }
        }

        private class PasswordResetter implements TextWatcher {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The numeric score drives the bar and the strength level drives the label, both
				// from the same text.
				strengthBar.setProgress(AccountUtils.getPasswordScore(s.toString()));
				strengthLabel.setText(AccountUtils.getStrengthText(AccountUtils.getPasswordStrength(s.toString()), getActivity()));
			}
		}

		/**
		 * Branches on the type of the finished request, because the change request and every later
		 * token request report here.
		 */
		@Override
        public void onResultsLoaded(IRequest request) {
            if (request instanceof XmlNetworkExecutor) {
                if (((XmlNetworkExecutor) request).getRequest() instanceof ChangePasswordRequest) {
                    ChangePasswordRequest.ChangePasswordRequestVariables crequest = ((ChangePasswordRequest) ((XmlNetworkExecutor)request).getRequest()).getRequestVariables();
                    // The checkbox value is read back from the finished request's variables, not
                    // from the view.
                    if (crequest.isInvalidateAllTokens()) {
                        TokenRequestVariablesStorage variablesStorage = new TokenRequestVariablesStorage(getActivity());
                        // The new password becomes the OTP of a token request made with no
                        // account.
                        variablesStorage.setOtp(crequest.getNewPassword());
                        XmlNetworkExecutor getAuthCode = new XmlNetworkExecutor(null, getActivity());
                        getAuthCode.setRequest(new TokenRequest(), variablesStorage, new TokenResponseVariablesStorage());
                        ProgressFragment progress = ProgressFragment.newInstance(new IRequest[]{getAuthCode});
                        progress.setOnResultsLoadedListener(this);
                        progress.show(getFragmentManager());
                    } else {
                        Toast.makeText(getActivity(), R.string.changePasswordSuccess, Toast.LENGTH_LONG).show();
                        // Without token invalidation the flow ends here with a toast and a closed
                        // activity.
                        ChangePasswordFragment.this.getActivity().finish();
                    }
                } else if (((XmlNetworkExecutor) request).getRequest() instanceof TokenRequest) {
                    // The response status carries the auth code and the message carries the
                    // encrypted token.
                    TokenResponseVariablesStorage storage = (TokenResponseVariablesStorage) ((TokenRequest) ((XmlNetworkExecutor) request).getRequest()).getResponseVariables();
                    String authCode = storage.getStatus();
                    String encryptedToken = storage.getMessage();
                    // A token takes precedence over an auth code; if both are empty nothing
                    // happens and the form stays open.
                    if(!TextUtils.isEmpty(encryptedToken)){
                        saveEncryptedToken(encryptedToken);
                        Toast.makeText(getActivity(), R.string.changePasswordSuccess, Toast.LENGTH_LONG).show();
                        Utils.restart(getActivity());
                    } else if (!TextUtils.isEmpty(authCode)) {
                        showSmsCodeDialog(authCode);
                    }
                }
            }
        }

    /**
     * Generates keys from the encrypted token, takes the MD5 of the secret key, encrypts that with
     * the token and stores it with a "v2." prefix under "token_encrypt_cfb" in the account's user
     * data. Any exception is only traced, so the caller still shows success and restarts.
     */
    private void saveEncryptedToken(String encryptedToken) {
        try {
            CryptoKeysStorage.getInstance().generateKeys(encryptedToken, CryptoKeysProvider.getInstance());
            String secret = MD5Hash.calculate(CryptoKeysStorage.getInstance().getSecretKey());
            secret = CryptoUtils.encrypt(secret, encryptedToken);
            Account account = new AccountLoader(getActivity()).getAccount();

            AccountManager.get(getActivity()).setUserData(account, "token_encrypt_cfb",
                    "v2." + secret);
        } catch (Exception e) {
            Utils.trace(e);
        }
    }

    private void showSmsCodeDialog(String authCode) {
            Bundle data = new Bundle();
            // The auth code goes in the dialog's Bundle and is read back from additional in
            // onTextEntered, not captured by the listener.
            data.putString("auth_code", authCode);
            EditTextDialog dialog = EditTextDialog.newInstance(100,
                    R.string.changePasswordSmsCodeTitle,
                    R.string.btDone,
                    R.string.changePasswordSmsCodeHint,
                    new EditTextDialog.OnEditTextDialogListener() {
                        @Override
                        public void onTextEntered(int requestCode, String text, Bundle additional) {
                            XmlNetworkExecutor request = new XmlNetworkExecutor(null, getActivity());
                            TokenRequestVariablesStorage tokenVariables = new TokenRequestVariablesStorage(getActivity());
                            // The auth code and the typed SMS code form the credentials; the
                            // result returns to onResultsLoaded's TokenRequest branch, which may
                            // save the token or open this dialog again.
                            tokenVariables.setCredentials(additional.getString("auth_code"), text);

                            request.setRequest(new TokenRequest(),
                                    tokenVariables,
                                    new TokenResponseVariablesStorage());
                            ProgressFragment f = ProgressFragment.newInstance(new IRequest[]{request});
                            f.setOnResultsLoadedListener(ChangePasswordFragment.this);
                            f.show(getFragmentManager());
                        }

						@Override
						public void onDialogAction(int requestCode, Bundle additional) {

						}
					}, data);
            // The message is set after newInstance and before show.
            dialog.setMessage(getString(R.string.changePasswordSmsCodeText));
            dialog.show(getFragmentManager());
        }

        @Override
        public void onError(IRequest request, Exception ex) {
            // A failed TokenRequest reopens the SMS dialog when the exception is not a
            // QiwiXmlException, or is one with result code 861. The auth code comes from the
            // failed request's own variables.
            if (request instanceof XmlNetworkExecutor && ((XmlNetworkExecutor) request).getRequest() instanceof TokenRequest && (!(ex instanceof QiwiXmlException) || (ex instanceof QiwiXmlException && ((QiwiXmlException) ex).getResultCode() == 861))) {
                ChangePasswordFragment.this.showSmsCodeDialog(((TokenRequestVariablesStorage)((XmlNetworkExecutor) request).getRequest().getRequestVariables()).getAuthCode());
            } else if (request instanceof XmlNetworkExecutor && ((XmlNetworkExecutor) request).getRequest() instanceof TokenRequest && ex instanceof QiwiXmlException) {
                // Any other QiwiXmlException on a TokenRequest logs the account out on a
                // background thread. The activity is captured first so the thread uses this
                // reference.
                final Activity activity = getActivity();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits 2000 ms; an interruption is traced and the logout still runs.
                            Thread.sleep(2000);
                        } catch (Exception e) {
                            Utils.trace(e);
                        }

                        Account account = new AccountLoader(activity).getAccount();
                        Utils.logout(activity, account);
                    }
                }).start();
            }
            // Reached for every error, including both branches above, so an error dialog is shown
            // each time.
            ErrorDialog dialog = ErrorDialog.newInstance(ex);
            dialog.show(getFragmentManager());
        }
    }

}
