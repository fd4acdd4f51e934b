/*
 * Runs a two-step password reset for an account built from the "phone_number" intent extra. The
 * activity hosts one fragment and forwards its OK button to the fragment's submit. In step 1,
 * submit validates the new password and its confirmation and sends a reset request. A returned id
 * moves the fragment to step 2, where an SMS code is sent together with that id and the new
 * password. The static account field is shared by activity and fragment and is set in onCreate.
 * Orientation is locked while a request is pending, and the application's auth event listener,
 * when present, is told of each stage.
 */
package ru.mw;

import android.accounts.Account;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.mw.analytics.custom.ListenerWrappers;
import ru.mw.analytics.custom.QCAFragment;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.AuthenticationActivity;
import ru.mw.authentication.utils.AccountUtils;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.network.variablesstorage.ResetPasswordRequestVariablesStorage;
import ru.mw.network.variablesstorage.ResetPasswordResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.ResetPasswordRequest;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolResponseVariables;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.IRequest;

public class PasswordResetActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Set in onCreate, either to a new instance or to the one the fragment manager restored under
     * "fragment_tag"; onClick does not use it and looks the fragment up by container id instead.
     */
    ResetPasswordFragment fragment;
    /**
     * Static so the static nested fragment can read it; each onCreate replaces it from the
     * "phone_number" extra, and the fragment uses it for both requests, listener calls and the
     * help dialog.
     */
    public static Account account;

    /**
     * Keeps the reset state: step 1 is password entry and step 2 is SMS code entry. The state
     * survives recreation through the saved Bundle, because the instance is not retained.
     */
    public static class ResetPasswordFragment extends QCAFragment {

        /**
         * With retain off, a rotation rebuilds the fragment, and onViewCreated restores its fields
         * from the saved Bundle.
         */
        public static ResetPasswordFragment newInstance() {
            ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
            resetPasswordFragment.setRetainInstance(false);
            return resetPasswordFragment;
        }


        private String newPassword;
        private String passwordConfirm;
        /**
         * Holds 1 or 2 and is changed only through setStep; it stays 0 until onViewCreated runs.
         */
        private int step;
        private String smsCode;
        /**
         * Id returned by the step 1 request; step 2 sends it back with the SMS code, and it is
         * saved under "id".
         */
        private String userId;

        /**
         * In step 1 the passwords are read live from the fields. In step 2 the values stored at
         * step 1 submit are saved instead, so a restore keeps what was actually sent; only the SMS
         * code is read live. getView() must be non-null here.
         */
        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);

            outState.putString("id", userId);

            switch (step) {

                case 1:
                    outState.putString("new_password", ((EditText) getView().findViewById(R.id.newPasswordField)).getText().toString());
                    outState.putString("password_confirm", ((EditText) getView().findViewById(R.id.newPasswordConfirmField)).getText().toString());
                    outState.putInt("step", step);
                    break;
                case 2:
                    outState.putString("new_password", newPassword);
                    outState.putString("password_confirm", passwordConfirm);
                    outState.putString("sms_code", ((EditText) getView().findViewById(R.id.smsCodeField)).getText().toString());
                    break;
            }
            outState.putInt("step", step);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Keys missing from the Bundle come back null, which setText shows as an empty field.
            // The fields are filled before setStep applies the step; on first creation step 1
            // hides the SMS layout.
            if (savedInstanceState != null) {
                newPassword = savedInstanceState.getString("new_password");
                passwordConfirm = savedInstanceState.getString("password_confirm");
                smsCode = savedInstanceState.getString("sms_code");
                userId = savedInstanceState.getString("id");
                ((EditText) getView().findViewById(R.id.newPasswordField)).setText(newPassword);
                ((EditText) getView().findViewById(R.id.newPasswordConfirmField)).setText(passwordConfirm);
                ((EditText) getView().findViewById(R.id.smsCodeField)).setText(smsCode);
                setStep(savedInstanceState.getInt("step"));
            } else
                setStep(1);

        }

        /**
         * Attaches the text watchers to views created in onCreateView, refreshes the strength
         * label for text that is already present (for example after a restore), and wires the
         * activity's help button to a dialog for account.name.
         */
        @Override
        public void onResume() {
            super.onResume();


            // Recomputes strength in step 1 and clears field errors on every edit.
            newPasswordField.addTextChangedListener(new PasswordResetter());

            // Only clears errors, so a stale mismatch error goes away once the confirmation is
            // edited.
            confirmPasswordField.addTextChangedListener(new PasswordRessetterConfirm());

            strengthLabel.setText(AccountUtils.getPasswordStrengthText(AccountUtils.getPasswordStrength(newPasswordField.getText().toString()), getActivity()));
            ((ImageButton) getActivity().findViewById(R.id.passwordHelp)).setOnClickListener(ListenerWrappers.wrapOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AuthenticationActivity.AuthCodeHelpDialog.newInstance(account.name,
                            true).showSafely(getFragmentManager());
                }
            }));
        }

        /**
         * Cached in onCreateView for the watchers and for validation; they stay null until the
         * view exists.
         */
        private ProgressBar strengthBar;
        private TextView strengthLabel;
        private EditText newPasswordField;
        private EditText confirmPasswordField;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_reset_password_activity, container, false);
            strengthBar = (ProgressBar) view.findViewById(R.id.strengthBar);
            strengthLabel = (TextView) view.findViewById(R.id.strength);
            newPasswordField = (EditText) view.findViewById(R.id.newPasswordField);
            confirmPasswordField = (EditText) view.findViewById(R.id.newPasswordConfirmField);
            return view;

        }

        /**
         * Does nothing before or during a change; after each edit of the confirmation field it
         * clears the error marks on both password fields.
         */
        private class PasswordRessetterConfirm implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                clearErrors();
            }
        }

        /**
         * Pins the orientation the screen currently has, so a rotation cannot recreate the
         * activity while a request is pending. The sensor variants still allow either landscape or
         * either portrait direction. Passing false allows any orientation again.
         */
        private void lockOrientation(boolean lock) {
            int orientation = getResources().getConfiguration().orientation;
            if (lock) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Если ландшафт в данный момент
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                } else {
                    // Иначе портрет (хотя возможно и квадрат, но маловероятно,
                    // поэтому не будем заморачиваться)
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            } else {
                // Иначе разрешаем любую возможную ориентацию
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

        /**
         * Step 1 hides the SMS layout. Step 2 empties the code field, focuses it and shows the
         * layout. Any other value is only stored.
         */
        private void setStep(int step) {
            switch (step) {
                case 1:
                    getView().findViewById(R.id.smsCodeLayout).setVisibility(View.GONE);
                    break;
                case 2:
                    ((EditText) getView().findViewById(R.id.smsCodeField)).setText("");
                    getView().findViewById(R.id.smsCodeField).requestFocus();
                    getView().findViewById(R.id.smsCodeLayout).setVisibility(View.VISIBLE);
                    break;
            }
            this.step = step;
        }

        /**
         * Dispatches on the current step. Any exception, such as a null view, is caught and
         * logged, so a failed submit shows nothing to the user.
         */
        public void submit() {
            switch (step) {
                case 1:
                    try {

                        // Stored in fields so that the step 2 request and onSaveInstanceState use
                        // exactly the submitted values.
                        newPassword = ((EditText) getView().findViewById(R.id.newPasswordField)).getText().toString();
                        passwordConfirm = ((EditText) getView().findViewById(R.id.newPasswordConfirmField)).getText().toString();

                        boolean submit = true;


                        // Validation order matters: the strength check runs first, then the
                        // equality check. A weak password that also differs from its confirmation
                        // shows only the strength error.
                        if (AccountUtils.getPasswordStrength(newPasswordField.getText().toString()) == AccountUtils.PasswordStrength.LOW) {
                            submit = false;

                            newPasswordField.setError(getString(R.string.authPasswordScoreError));
                        } else if (!newPassword.equals(passwordConfirm)) {
                            submit = false;

                            ((EditText) getView().findViewById(R.id.newPasswordField)).setError(getString(R.string.changePasswordErrorNonEqual));
                            ((EditText) getView().findViewById(R.id.newPasswordConfirmField)).setError(getString(R.string.changePasswordErrorNonEqual));

                        }
                        // Emptiness is checked only after the earlier checks pass, and each empty
                        // field gets its own error.
                        if (submit) {
                            if (TextUtils.isEmpty(newPassword)) {
                                submit = false;
                                ((EditText) getView().findViewById(R.id.newPasswordField)).setError(getString(R.string.changePasswordErrorEmpty));

                            }


                            if (TextUtils.isEmpty(passwordConfirm)) {
                                submit = false;
                                ((EditText) getView().findViewById(R.id.newPasswordConfirmField)).setError(getString(R.string.changePasswordErrorEmpty));

                            }
                        }

                        if (submit) {
                            if (AccountUtils.getPasswordStrength(newPassword) == AccountUtils.PasswordStrength.LOW) {
                                submit = false;
                                ((EditText) getView().findViewById(R.id.newPasswordField)).setError(getString(R.string.changePasswordErrorWeak));
                            }
                        }

                        if (submit) {

                            // Locked before the request starts; the callbacks below release it.
                            lockOrientation(true);

                            // начинаем загрузку
                            QiwiXmlRequest qiwiXmlRequest = new ResetPasswordRequest();
                            // The response storage is attached before execution, so
                            // onResultsLoaded can cast the result back to
                            // ResetPasswordResponseVariablesStorage.
                            qiwiXmlRequest.setResponseVariables(new XmlProtocolResponseVariables(new ResetPasswordResponseVariablesStorage()));
                            // The step 1 request carries a variables storage built with no
                            // arguments; ProgressFragment runs it and reports back through the
                            // listener.
                            IRequest request = new XmlNetworkExecutor(account, getActivity())
                                    .setRequest(qiwiXmlRequest, new ResetPasswordRequestVariablesStorage(), null);
                            ProgressFragment progress = ProgressFragment.newInstance(new IRequest[]{request});
                            progress.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                                @Override
                                public void onResultsLoaded(IRequest finishedRequest) {

                                    ResetPasswordResponseVariablesStorage response = (ResetPasswordResponseVariablesStorage) ((XmlNetworkExecutor)
                                            finishedRequest).getResponseVariables().getStorage();

                                    // A non-null id means the SMS step can start, and the id is
                                    // kept for step 2. Otherwise a protocol error, if there is
                                    // one, is shown in a dialog. If there is neither, the screen
                                    // stays in step 1.
                                    if (response.getId() != null) {
                                        userId = response.getId();
                                        if (((AuthenticatedApplication) getActivity().getApplication()).getAuthEventListener() != null) {
                                            ((AuthenticatedApplication) getActivity().getApplication()).getAuthEventListener().onPasswordResetSmsSent(getActivity(), account.name);
                                        }
                                        setStep(2);
                                    } else if (((XmlNetworkExecutor) finishedRequest)
                                            .getResponseVariables().getProtocolResult().getError() != null) {
                                        ErrorDialog.fromError(((XmlNetworkExecutor) finishedRequest)
                                                .getResponseVariables().getProtocolResult().getError()).showSafely(getFragmentManager());
                                    }

                                    // Released whichever branch ran above.
                                    lockOrientation(false);
                                }

                                @Override
                                public void onError(IRequest finishedRequest, Exception exception) {

                                    // Reports the failure under "password_change" with code "-1"
                                    // before showing the exception dialog.
                                    if (((AuthenticatedApplication) getActivity().getApplication()).getAuthEventListener() != null) {
                                        ((AuthenticatedApplication) getActivity().getApplication()).getAuthEventListener()
                                                .onError(getActivity(), "password_change", getActivity().getPackageName(), "-1", exception.getMessage(), account.name, false);
                                    }

                                    ErrorDialog.fromException(exception)
                                            .showSafely(getFragmentManager());
                                    lockOrientation(false);
                                }

                            });

                            progress.showSafely(getFragmentManager());
                        }
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                    break;
                case 2:
                    try {

                        // Only the code is read here; the passwords come from the values stored at
                        // step 1 submit.
                        smsCode = ((EditText) getView().findViewById(R.id.smsCodeField)).getText().toString();

                        // An empty code only marks the field with an error, and no request is
                        // sent.
                        if (TextUtils.isEmpty(smsCode)) {
                            ((EditText) getView().findViewById(R.id.smsCodeField)).setError(getString(R.string.resetPasswordSmsCode));
                        } else {
                            lockOrientation(true);

                            // начинаем загрузку
                            QiwiXmlRequest qiwiXmlRequest = new ResetPasswordRequest();
                            qiwiXmlRequest.setResponseVariables(new XmlProtocolResponseVariables(new ResetPasswordResponseVariablesStorage()));
                            // Sends the step 1 id, the stored new password and the entered code in
                            // one request.
                            IRequest request = new XmlNetworkExecutor(account, getActivity())
                                    .setRequest(qiwiXmlRequest, new ResetPasswordRequestVariablesStorage(userId, newPassword, smsCode), null);
                            ProgressFragment progress = ProgressFragment.newInstance(new IRequest[]{request});
                            progress.setOnResultsLoadedListener(new ProgressFragment.OnResultsLoaded() {
                                @Override
                                public void onResultsLoaded(IRequest finishedRequest) {

                                    // On a protocol error, the dialog is shown, the lock is
                                    // released and the screen stays in step 2 so the code can be
                                    // entered again.
                                    if (((XmlNetworkExecutor) finishedRequest)
                                            .getResponseVariables().getProtocolResult().getError() != null) {
                                        ErrorDialog.fromError(((XmlNetworkExecutor) finishedRequest)
                                                .getResponseVariables().getProtocolResult().getError()).showSafely(getFragmentManager());
                                        lockOrientation(false);
                                        return;
                                    }

                                    // On success the listener is notified and the activity closes;
                                    // orientation is not unlocked on this path.
                                    if (((AuthenticatedApplication) getActivity().getApplication()).getAuthEventListener() != null) {
                                        ((AuthenticatedApplication) getActivity().getApplication()).getAuthEventListener().onPasswordChanged(getActivity(), account.name);
                                    }
                                    getActivity().finish();


                                }

                                @Override
                                public void onError(IRequest finishedRequest, Exception exception) {

                                    ErrorDialog.fromException(exception).showSafely(getFragmentManager());

                                    // After a transport error the screen returns to step 1, which
                                    // hides the SMS layout, so the password must be submitted
                                    // again. userId keeps its old value.
                                    setStep(1);

                                    if (((AuthenticatedApplication) getActivity().getApplication()).getAuthEventListener() != null) {
                                        ((AuthenticatedApplication) getActivity().getApplication()).getAuthEventListener()
                                                .onError(getActivity(), "password_change_sms", getActivity().getPackageName(), "-1", exception.getMessage(), account.name, false);
                                    }

                                    lockOrientation(false);
                                }

                            });

                            progress.showSafely(getFragmentManager());
                        }
                    } catch (Exception e) {
                        Utils.logException(e);
                    }
                    break;
            }
        }

        /**
         * Does nothing until onCreateView has cached both fields.
         */
        private void clearErrors() {
            if (newPasswordField != null && confirmPasswordField != null) {
                newPasswordField.setError(null);
                confirmPasswordField.setError(null);
            }
        }

        /**
         * In step 1, each edit updates the bar with the numeric score and the label with the
         * strength text. In every step it clears the field errors.
         */
        private class PasswordResetter implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                switch (step) {
                    case 1:
                        strengthBar.setProgress(AccountUtils.getPasswordScore(editable.toString()));
                        strengthLabel.setText(AccountUtils.getPasswordStrengthText(AccountUtils.getPasswordStrength(editable.toString()), getActivity()));
                }
                clearErrors();

            }
        }
    }

    /**
     * On first creation the fragment is added under "fragment_tag" and the opening is reported. On
     * recreation the fragment manager has already restored the fragment, so it is found by tag and
     * no second copy is added.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        if (savedInstanceState == null) {

            fragment = ResetPasswordFragment.newInstance();


            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, "fragment_tag");
            transaction.commit();

            if (((AuthenticatedApplication) getApplication()).getAuthEventListener() != null) {
                ((AuthenticatedApplication) getApplication()).getAuthEventListener().onPasswordResetOpened(this, getIntent().getStringExtra("phone_number"));
            }

        } else {
            fragment = (ResetPasswordFragment) getSupportFragmentManager().findFragmentByTag("fragment_tag");
        }
        // The OK button belongs to the activity layout, and its clicks are routed to the
        // fragment's submit.
        findViewById(R.id.ok).setOnClickListener(ListenerWrappers.wrapOnClickListener(this));
        // Assigned after the transaction is committed; the commit runs later, so the fragment's
        // views and listeners are created after this assignment.
        account = new Account(getIntent().getStringExtra("phone_number"), "ru.mw.account");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("isfragment", 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports that the activity is visible; onStop reports the matching stop.
        if (((AuthenticatedApplication) getApplication()).getAuthEventListener() != null) {
            ((AuthenticatedApplication) getApplication()).getAuthEventListener().onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (((AuthenticatedApplication) getApplication()).getAuthEventListener() != null) {
            ((AuthenticatedApplication) getApplication()).getAuthEventListener().onActivityStopped(this);
        }
    }

    /**
     * Submits on the fragment currently in the container, whether it was just added or restored.
     */
    @Override
    public void onClick(View v) {

        ((ResetPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.container)).submit();

    }
}
