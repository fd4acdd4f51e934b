/*
 * Runs an Android account-authenticator flow for signing in or registering by phone number. The
 * activity either finishes at once when an account already exists, or hosts a retained fragment
 * that walks the user through numbered steps. The fragment's step field selects which inputs are
 * visible and what the positive button does: 1 phone, 2 existing password, 3 new password, 4 its
 * confirmation, 5 login SMS code, 6 registration SMS code, 7 PIN creation. Each submit builds a
 * token request on an XmlNetworkExecutor and hands it to ProgressFragment, which runs it through a
 * loader and calls back with a result that advances the step, or an error that ErrorDialog shows.
 * On success the account is added and a PIN activity is started, and its answer goes back through
 * the AccountAuthenticatorResponse from the launching intent. If the fragment is destroyed first,
 * that response gets a cancellation.
 */
package ru.mw.authentication;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ru.mw.authentication.network.TokenRequestVariablesStorage;
import ru.mw.authentication.network.TokenResponseVariablesStorage;
import ru.mw.authentication.network.XmlNetworkExecutor;
import ru.mw.authentication.offers.OfferListGetterFragment;
import ru.mw.authentication.utils.AccountUtils;
import ru.mw.authentication.utils.Countries;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberFormattingTextWatcher;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.QiwiRequest;
import ru.mw.qiwiwallet.networking.network.api.xml.TokenRequest;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolRequestVariables;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolResponseVariables;
import ru.mw.styles.widgets.ButtonedFragment;
import ru.ixvimex.android.requestloaders.IRequest;
import ru.ixvimex.android.requestloaders.RequestLoader;

/**
 * The activity only checks existing accounts and hosts the fragment. All flow state lives in
 * AuthenticationActivityFragment, which is retained across configuration changes.
 */
public class AuthenticationActivity extends AppCompatActivity {

	/**
	 * Target of the help button. It is opened with ACTION_VIEW in a new task and carries the typed
	 * phone number when that number is valid.
	 */
	public static final Uri supportUri = Uri.parse("qiwi://support.action");

    @Override
    protected void onStart() {
        super.onStart();
        // Registers with the application's activity monitor while the activity is visible. The
        // monitor is optional, so both calls are guarded by a null check. The same object is
        // passed to the fragment as its event listener in onCreate.
        if (((AuthenticatedApplication) getApplication()).getActivityMonitor() != null) {
            ((AuthenticatedApplication) getApplication()).getActivityMonitor().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart, so the monitor holds the activity only between start and stop.
        if (((AuthenticatedApplication) getApplication()).getActivityMonitor() != null) {
            ((AuthenticatedApplication) getApplication()).getActivityMonitor().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the task to the background instead of finishing. Pressing back therefore
        // neither destroys the fragment nor triggers its cancellation report.
        moveTaskToBack(true);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Zero accounts of the app's type fall through to the sign-in UI. One account with a
		// stored token counts as already signed in. More than one account, or one without a token,
		// shows an error, removes the first account found and finishes.
		Account[] accounts = AccountManager.get(this).getAccountsByType("ru.mw.account");
		if (accounts.length > 1) {
			Toast.makeText(this, R.string.singleAccountError, Toast.LENGTH_LONG).show();
			AccountUtils.removeAccount(this, accounts[0]);
			finish();
		} else if (accounts.length == 1) {
			String token = AccountManager.get(this).getUserData(accounts[0], "token_encrypt_cfb");
			if (TextUtils.isEmpty(token)){
				Toast.makeText(this, R.string.singleAccountError, Toast.LENGTH_LONG).show();
				AccountUtils.removeAccount(this, accounts[0]);
				finish();
			} else {
				// An empty result bundle reports success to the AccountManager caller without any
				// account name. The return skips building the UI.
				AccountAuthenticatorResponse response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
                response.onResult(new Bundle());

				setResult(RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response));
				finish();
				return;
			}
		}
		// Cancelled is the default result. It is replaced with RESULT_OK only after the PIN
		// activity returns OK.
		setResult(RESULT_CANCELED);

		setContentView(R.layout.auth_activity_container);
		// The fragment is added only on a fresh start. After a configuration change the
		// FragmentManager restores the retained fragment itself, and adding another would create a
		// second copy with its own step state.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.authActivityContainer, AuthenticationActivityFragment.newInstance(((AuthenticatedApplication) getApplicationContext()).getActivityMonitor()));
			transaction.commit();
		}
	}

    /**
     * Small explanatory dialog for the two help buttons. It shows either the new-password hint or
     * the SMS-code hint that names the entered phone number.
     */
    public static class AuthCodeHelpDialog extends DialogFragment{

		/**
		 * The flag chooses the text: true for the password help button, false for the code help
		 * button. The phone number is used only in the false case.
		 */
		public static AuthCodeHelpDialog newInstance(String phoneNumber, Boolean isReRegistration) {
			AuthCodeHelpDialog fragment = new AuthCodeHelpDialog();
			Bundle args = new Bundle();
			args.putString("phone", phoneNumber);
            args.putBoolean("new_pass", isReRegistration);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Removes any dialog already shown under the same tag before adding this one, so repeated
		 * taps never stack dialogs. commitAllowingStateLoss lets it show even after the activity
		 * state was saved, but such a transaction is not restored later.
		 */
		public void showSafely(FragmentManager manager) {
			FragmentTransaction ft = manager.beginTransaction();

			Fragment prev = manager.findFragmentByTag(tag);
			if (prev != null) {
				ft.remove(prev);
			}
			ft.add(this, tag);

			ft.commitAllowingStateLoss();
		}

		/**
		 * Shared by every instance, which is what lets showSafely replace an earlier help dialog.
		 */
		private static final String tag="auth_code_info";

		public void onDestroyView() {
			// A retained dialog fragment's dialog is torn down with its view on a configuration
			// change. Clearing the dismiss listener first keeps that teardown from dismissing the
			// fragment itself.
			if (getDialog() != null && getRetainInstance())
				getDialog().setOnDismissListener(null);
			super.onDestroyView();
		}

		public Dialog onCreateDialog(Bundle savedInstanceState) {
			setRetainInstance(true);
			setShowsDialog(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            if (getArguments().getBoolean("new_pass")){
                builder.setTitle(R.string.authAuthorizationNewPassHint);
                builder.setMessage(getString(R.string.authNewPassInfo));
            } else {
                builder.setTitle(R.string.authAuthorizationCodeHint);
                String number=getArguments().getString("phone");
                builder.setMessage(getString(R.string.authAuthCodeInfo, number));
            }

			// The close button has no listener; the alert dialog dismisses itself when it is
			// pressed.
			builder.setNegativeButton(R.string.btClose, null);
			return builder.create();

		}
	}

	/**
	 * Holds the whole step machine: the step, the server session in authCode, the bound input
	 * views and the SMS receiver. It is also the country listener for the phone formatter and the
	 * IME action listener for all four text fields.
	 */
	public static class AuthenticationActivityFragment extends ButtonedFragment implements PhoneNumberFormattingTextWatcher.OnCountryParsedFromPhoneListener, TextView.OnEditorActionListener {

		/**
		 * The listener is kept in a field, not in the arguments, so it survives only because the
		 * instance is retained. A fragment the system recreates through the default constructor
		 * has a null listener, which is why every call site checks it.
		 */
		public static AuthenticationActivityFragment newInstance(AuthenticationEventListener listener) {
			AuthenticationActivityFragment fragment = new AuthenticationActivityFragment();
			fragment.eventListener = listener;
			fragment.setRetainInstance(true);
			return fragment;
		}

        /**
         * Forwards a failure to the listener together with the phone text currently in the field.
         * eventKey names the stage (number, password or SMS), and errorCode is the server result
         * code, or -1 for other errors.
         */
        private void reportAuthEvent(String eventKey, String packageName, String errorCode, String message, boolean isReReg){
            if (eventListener != null){
                eventListener.onAuthEvent(
                        getActivity(),
                        eventKey,
                        packageName,
                        errorCode,
                        message, phoneInput.getText().toString(),
                        isReReg );
            }
        }

		// Сохраняем состояние, если напр. смена положения экрана в процессе действия
		public void onSaveInstanceState(Bundle outSate) {
			outSate.putInt("step", step);
			outSate.putString("auth_code", authCode);
			super.onSaveInstanceState(outSate);
		}

        @Override
        public void onViewStateRestored(Bundle savedInstanceState) {
            //Если предыдущий фрагмент уничтожен, получаем состояние
            if (savedInstanceState != null && savedInstanceState.getInt("step") != 0) {
                step = savedInstanceState.getInt("step");
            }

            if (savedInstanceState != null && savedInstanceState.getString("auth_code") != null) {
                authCode = savedInstanceState.getString("auth_code");
            }

            // On step 3 the strength bar and label are rebuilt from the restored password.
            // PasswordResetter is attached only in onResume, after the text is restored, so it
            // never sees the restored text.
            if (step == 3) {
                this.passwordScoreBar.setProgress(AccountUtils.getPasswordScore(passwordInput.getText().toString()));
                this.passwordScoreLabel.setText(buildStrengthLabel(AccountUtils.getPasswordStrength(passwordInput.getText().toString())));
            }

            super.onViewStateRestored(savedInstanceState);
        }

		// Событие, когда создается view фрагмента
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Views are bound again on every view creation. A retained fragment gets a new view
			// hierarchy after each configuration change but keeps step and authCode.
			View view = inflater.inflate(R.layout.auth_activity, container, false);

			phoneInput = (EditText) view.findViewById(R.id.authPhoneNumber);
			passwordInput = (EditText) view.findViewById(R.id.authPassword);
			passwordConfirmationInput = (EditText) view.findViewById(R.id.authPasswordConfirmation);
			passwordContainer = (LinearLayout) view.findViewById(R.id.authPasswordContainer);
			authCodeInput = (EditText) view.findViewById(R.id.authAuthorizationCode);
			authCodeContainer = (LinearLayout) view.findViewById(R.id.authAuthorizationCodeContainer);
            ofertaCheckBox = (CheckBox) view.findViewById(R.id.authOferta);
			ofertaContainer = (LinearLayout) view.findViewById(R.id.authOfertaContainer);
            passwordScoreLabel = (TextView) view.findViewById(R.id.authPasswordScoreLabel);
            passwordScoreBar = (ProgressBar) view.findViewById(R.id.authPasswordScoreStatus);

			// All four fields route the keyboard's Done action to onPositiveAction through
			// onEditorAction.
			phoneInput.setOnEditorActionListener(this);
			passwordInput.setOnEditorActionListener(this);
			passwordConfirmationInput.setOnEditorActionListener(this);
			authCodeInput.setOnEditorActionListener(this);

			// An empty phone field is prefilled with "+" and the calling code looked up from the
			// device configuration's mobile country code. The cursor is then moved to the end so
			// typing continues after the prefix.
			if (phoneInput.getText().toString().length() == 0) {
				phoneInput.setText("+" + PhoneUtils.getInstance(getActivity()).getCallingCode(String.valueOf(getResources().getConfiguration().mcc)));
			}

			phoneInput.setSelection(phoneInput.getText().length());

            // Help next to the password field opens the dialog in new-password mode. The button is
            // made visible by steps 3 and 4 and hidden by steps 2 and 5.
            view.findViewById(R.id.authPasswordHelp).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuthCodeHelpDialog
                            .newInstance(phoneInput.getText().toString(), true)
                            .showSafely(getFragmentManager());
                }
            });

            // Opens the password-reset screen by action name in a new task and passes the typed
            // number. The link is made visible only on step 2.
            view.findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent("ru.mw.RESET_PASSWORD")
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("phone_number", phoneInput.getText().toString()));
                }
            });

            ((ImageButton) view.findViewById(R.id.authAuthorizationCodeHelp)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Help next to the code field opens the same dialog in SMS-code mode, with the
                    // typed number in its message.
                    AuthCodeHelpDialog
                            .newInstance(phoneInput.getText().toString(), false)
                            .showSafely(getFragmentManager());
                }
            });

			// This preference flag is written on every view creation, including after each
			// rotation.
			PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("key_sms_after_pin", true).apply();

            ofertaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Clears the error that confirmAuthCodeRegistration sets on an unchecked offer
                    // box. Unchecking sets no error until the next submit.
                    if(isChecked){
                        ofertaCheckBox.setError(null);
                    }
                }
            });
			return view;
		}

		@Override
		public void onStart() {
			super.onStart();

			// Проверяем, чтобы не сбить шаг, если напр. смена положения экрана
			if(step != -1) {
				// A step other than -1 means the retained instance already ran the flow, so the
				// new views are brought in line with it. setStep also re-runs the step's listener
				// callbacks and, on steps 5 and 6, the receiver registration.
				setStep(step);
			} else {
                setStep(1);
                Intent intent = getActivity().getIntent();
                if (intent != null) {
                    // A caller may pass the account name to prefill the number. The watcher is
                    // attached after setText, so the prefill itself does not clear the preference,
                    // but any later edit of the number removes it.
                    String authAccount = intent.getStringExtra("authAccount");
                    if (!TextUtils.isEmpty(authAccount)){
                        phoneInput.setText(authAccount);
                        phoneInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Uses the default preferences through the application context,
                                // which is the same preferences file that getActivity() would
                                // give.
                                PreferenceManager
                                        .getDefaultSharedPreferences(getActivity().getApplicationContext())
                                        .edit()
                                        .remove("key_show_dialog_sms_notifications")
                                        .apply();
                            }
                        });
                    }
                }
			}
		}

		@Override
		public void onResume() {
			super.onResume();

			// Обновляем текущую страну
			TypedArray array = getResources().obtainTypedArray(R.array.enabled_countries);
			// Turns the enabled_countries resource array into resource ids for the phone
			// formatter; 0 marks an entry that is not a resource. The TypedArray must be recycled
			// once it has been read.
			int[] countries = new int[array.length()];
			for (int i=0; i<countries.length; i++) {
				countries[i] = array.getResourceId(i, 0);
			}
			array.recycle();

			// A new formatter is made on each resume. It reports country changes back through
			// onCountryFound and onCountryLost.
			PhoneNumberFormattingTextWatcher phoneWatcher = new PhoneNumberFormattingTextWatcher(getActivity(), countries);
			phoneWatcher.setCountryListener(this);
			// The reset watchers are attached here, after any restored text is in place, so
			// restoring state never resets the step. PhoneResetter is added before the formatter,
			// so it sees each edit first.
			passwordInput.addTextChangedListener(new PasswordResetter());

            phoneInput.addTextChangedListener(new PhoneResetter());
			phoneInput.addTextChangedListener(phoneWatcher);
			// Runs the formatter once by hand so the country flag reflects text already in the
			// field, such as the prefilled calling code.
			phoneWatcher.afterTextChanged(phoneInput.getText());

			// The action buttons are looked up in the activity's view hierarchy, not the
			// fragment's view, and are rewired on every resume.
			getActivity().findViewById(R.id.action_positive).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onPositiveAction(v);
				}
			});
			getActivity().findViewById(R.id.action_negative).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent supportIntent = new Intent(Intent.ACTION_VIEW).setData(supportUri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					String phoneNumber = phoneInput.getText().toString();
					// The number is attached only when it passes validation; otherwise the support
					// screen opens without it.
					if (PhoneUtils.getInstance(getActivity()).isPhoneValid(phoneNumber))
						supportIntent.putExtra("phone_number", phoneNumber);
					startActivity(supportIntent);
				}
			});

			((TextView) getActivity().findViewById(R.id.action_positive_text)).setText(R.string.btNext);
			((TextView) getActivity().findViewById(R.id.action_negative_text)).setText(R.string.btAuthHelp);
			((ImageView) getActivity().findViewById(R.id.action_negative_image)).setImageResource(R.drawable.ic_action_help);

			((TextView) getActivity().findViewById(R.id.authOfertaLabel)).setText(Html.fromHtml(getString(R.string.authOfertaLabel)));
			// The label is first set from HTML, then replaced by a plain spannable built from the
			// same raw string. In it, only the first occurrence of the clickable-part resource
			// opens the offer list.
			String ofertaString = getString(R.string.authOfertaLabel);
			String ofertaClickable = getString(R.string.authOfertaLabelClickablePart);
			SpannableString spannableString = new SpannableString(ofertaString);

			// indexOf gives the span start. For example, a clickable part of length 5 found at
			// index 10 covers characters 10 to 14, since the end is exclusive.
			int clickableStart = ofertaString.indexOf(ofertaClickable);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Opens the offer list dialog, tagged with its class name.
                    OfferListGetterFragment.newInstance().show(getFragmentManager(), OfferListGetterFragment.class.getName());
                }
            }, clickableStart, clickableStart + ofertaClickable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


			((TextView) getActivity().findViewById(R.id.authOfertaLabel)).setText(spannableString);
			((TextView) getActivity().findViewById(R.id.authOfertaLabel)).setMovementMethod(LinkMovementMethod.getInstance());

        }

		/**
		 * Handles only the PIN activity's answer. On OK the pending flag is cleared first so
		 * onDestroy does not report a cancellation. The AccountManager caller then gets the typed
		 * phone as account name plus the account type, the activity result becomes OK and the
		 * activity finishes.
		 */
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			AccountAuthenticatorResponse response = getActivity().getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

			switch (requestCode) {
			case CREATE_PIN_REQUEST:
				if (resultCode == RESULT_OK) {
					resultPending = false;
					Bundle bundle = new Bundle();
					bundle.putString(AccountManager.KEY_ACCOUNT_NAME, phoneInput.getText().toString());
					bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, "ru.mw.account");
					response.onResult(bundle);
					getActivity().setResult(RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response));
					getActivity().finish();
				} else {
					setStep(1); // вернулись к первому шагу
				}
				break;
			default:
				break;
			}
		}

		/**
		 * The step is assigned before any view changes. Clearing the password below fires
		 * PasswordResetter, which must already see the new step; for step 1 it falls to its
		 * default branch instead of calling setStep again.
		 */
		private void setStep(int newStep) {
			step = newStep;
			switch (newStep) {
			case 1:
				// Step 1 shows only the phone field and resets everything entered later: password,
				// code, offer box and strength bar.
				phoneInput.setVisibility(View.VISIBLE);
				passwordContainer.setVisibility(View.GONE);
				passwordConfirmationInput.setVisibility(View.GONE);
				authCodeContainer.setVisibility(View.GONE);
				ofertaContainer.setVisibility(View.GONE);
                passwordScoreBar.setVisibility(View.GONE);
                passwordScoreLabel.setVisibility(View.GONE);

				phoneInput.requestFocus();
				passwordInput.setText(""); // сбрасываем поля
				authCodeInput.setText(""); // сбрасываем поля
				ofertaCheckBox.setChecked(false);

                passwordScoreBar.setProgress(0);

                getView().findViewById(R.id.forgot_password).setVisibility(View.GONE);

                // The strength label is pre-built as "low" in red, matching an empty password. The
                // colour covers only the first occurrence of the low-strength word in the
                // formatted text.
                String score = getString(R.string.authPasswordScoreLow);
                SpannableStringBuilder  styledText =  new SpannableStringBuilder();
                styledText.append(getString(R.string.authPasswordScore, score));
                styledText.setSpan(new ForegroundColorSpan(Color.RED),
                        styledText.toString().indexOf(score),
                        styledText.toString().indexOf(score) + score.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                passwordScoreLabel.setText(styledText);

				if (eventListener != null) {
                    eventListener.onPhoneStepShown(getActivity());
                    eventListener.onAnalyticsEvent(getActivity(), getString(R.string.analyticsPhone));
                }
				break;
			// Step 2, signing in with an existing password, shows the password field and the reset
			// link. The code field is cleared because a new code will be requested.
			case 2:
				phoneInput.setVisibility(View.VISIBLE);
				passwordContainer.setVisibility(View.VISIBLE);
				passwordConfirmationInput.setVisibility(View.GONE);
				authCodeContainer.setVisibility(View.GONE);
				ofertaContainer.setVisibility(View.GONE);
				passwordScoreBar.setVisibility(View.GONE);
                passwordScoreLabel.setVisibility(View.GONE);
                getView().findViewById(R.id.authPasswordHelp).setVisibility(View.GONE);
                getView().findViewById(R.id.forgot_password).setVisibility(View.VISIBLE);

				passwordInput.requestFocus();
				authCodeInput.setText(""); // сбрасываем поля
				if (eventListener != null) {
                    eventListener.onPasswordRequested(getActivity(), phoneInput.getText().toString(), false);
                    eventListener.onAnalyticsEvent(getActivity(), getString(R.string.analyticsAuthPassword));
                }
				break;
			// Step 3, a new password for registration, shows the strength bar and label. The
			// confirmation field is emptied, so it must be typed again for the new password.
			case 3:
				phoneInput.setVisibility(View.VISIBLE);
				passwordContainer.setVisibility(View.VISIBLE);
				passwordConfirmationInput.setVisibility(View.GONE);
				authCodeContainer.setVisibility(View.GONE);
				ofertaContainer.setVisibility(View.GONE);
				passwordScoreBar.setVisibility(View.VISIBLE);
                passwordScoreLabel.setVisibility(View.VISIBLE);

                getView().findViewById(R.id.authPasswordHelp).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.forgot_password).setVisibility(View.GONE);

				passwordInput.requestFocus();
				passwordConfirmationInput.setText(""); // сбрасываем поля
				if (eventListener != null) {
                    eventListener.onRegistrationPasswordRequested(getActivity(), phoneInput.getText().toString(), true);
                    eventListener.onAnalyticsEvent(getActivity(), getString(R.string.analyticsRegPassword));
                }
				break;
			// Step 4 adds the confirmation field and focuses it. The shown code reaches it from
			// validatePassword once the strength check passes.
			case 4:
				phoneInput.setVisibility(View.VISIBLE);
				passwordContainer.setVisibility(View.VISIBLE);
				passwordConfirmationInput.setVisibility(View.VISIBLE);
				authCodeContainer.setVisibility(View.GONE);
				ofertaContainer.setVisibility(View.GONE);
                passwordScoreBar.setVisibility(View.GONE);
                passwordScoreLabel.setVisibility(View.GONE);

                getView().findViewById(R.id.authPasswordHelp).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.forgot_password).setVisibility(View.GONE);

				passwordConfirmationInput.requestFocus();
				authCodeInput.setText(""); // сбрасываем поля
				if (eventListener != null)
                    eventListener.onRegistrationCodeRequested(getActivity(), phoneInput.getText().toString(), true);
				break;
			case 5: // ввод авторизации / код из смс
				// Step 5 keeps the password visible next to the code field, so editing the
				// password sends the user back to step 2 through PasswordResetter.
				phoneInput.setVisibility(View.VISIBLE);
				passwordContainer.setVisibility(View.VISIBLE);
				passwordConfirmationInput.setVisibility(View.GONE);
				authCodeContainer.setVisibility(View.VISIBLE);
				ofertaContainer.setVisibility(View.GONE);
                passwordScoreBar.setVisibility(View.GONE);
                passwordScoreLabel.setVisibility(View.GONE);

                getView().findViewById(R.id.authPasswordHelp).setVisibility(View.GONE);
                getView().findViewById(R.id.forgot_password).setVisibility(View.GONE);

                authCodeInput.requestFocus();

				// onDestroy reads this flag to decide whether to unregister the receiver.
				receiverRegistered = true; // приёмник смс регистрируется ниже
				if (eventListener != null) {
                    eventListener.onAuthCodeRequested(getActivity(), phoneInput.getText().toString(), false);
                    eventListener.onAnalyticsEvent(getActivity(), getString(R.string.analyticsAuthToken));
                }
				break;
			case 6: // подтверждение регистр / код из смс
				// Step 6 shows every field, including the offer box that
				// confirmAuthCodeRegistration requires to be checked.
				phoneInput.setVisibility(View.VISIBLE);
				passwordContainer.setVisibility(View.VISIBLE);
				passwordConfirmationInput.setVisibility(View.VISIBLE);
				authCodeContainer.setVisibility(View.VISIBLE);
				ofertaContainer.setVisibility(View.VISIBLE);
                passwordScoreBar.setVisibility(View.GONE);
                passwordScoreLabel.setVisibility(View.GONE);

                getView().findViewById(R.id.forgot_password).setVisibility(View.GONE);

                authCodeInput.requestFocus();

				receiverRegistered = true; // приёмник смс регистрируется ниже
				if (eventListener != null) {
                    eventListener.onRegistrationCodeSent(getActivity(), phoneInput.getText().toString(), true);
                    eventListener.onAnalyticsEvent(getActivity(), getString(R.string.analyticsRegToken));
                }
				break;
			case 7: // шаг с созданию пин
				// Step 7 changes no views. It only records that PIN creation is under way, so the
				// positive button then calls startCreatePin.
				break;
			default: // 0 и любые другие не используются
				break;
			}

			// получаем смс с кодом
			if (newStep==6 || newStep==5) {
				// Filters the system SMS broadcast; priority -1000 puts this receiver last in the
				// ordered broadcast. It is registered on the application context, so it is not
				// bound to one activity instance, and is unregistered in onDestroy.
				IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
				filter.setPriority(-1000);
				getActivity().getApplicationContext().registerReceiver(smsReceiver, filter);
			}
		}


		/**
		 * For a retained fragment this runs only when the fragment is finally destroyed, not on
		 * rotation.
		 */
		public void onDestroy() {
			super.onDestroy();
			if (receiverRegistered)
				getActivity().getApplicationContext().unregisterReceiver(smsReceiver);

			// если пришли сюда не после OK, то пишем ошибку
			if (resultPending) {
				// resultPending stays true unless the PIN activity returned OK, so any other exit
				// reports ERROR_CODE_CANCELED to the AccountManager caller.
				AccountAuthenticatorResponse response = getActivity().getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
				response.onError(AccountManager.ERROR_CODE_CANCELED, "Cancelled");
				getActivity().setResult(RESULT_CANCELED, new Intent().putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response));
			}
		}

		/**
		 * Adds the account to the device before PIN creation, named by the typed phone and with no
		 * password. The registration marker is "1" for a new user and null otherwise.
		 */
		public void startCreatePin(String authToken, boolean registered) {
			// формируем аккаунт
			Account account = new Account(phoneInput.getText().toString(), "ru.mw.account");

			// кэшируем дополнительные данные
			AccountManager.get(getActivity()).addAccountExplicitly(account, null, null);
			AccountManager.get(getActivity()).setUserData(account, "ru.mw.FROM_REGISTRATION", registered?"1":null);

			// Records step 7 before leaving, so the returning result is handled by
			// onActivityResult against a known step.
			setStep(7);
			Intent intent = new Intent(getActivity(), CreatePinActivity.class);
			intent.putExtra("token", authToken);
			intent.putExtra("account", account);
			intent.putExtra("isNewUser", registered);
			// The request code routes the answer to the CREATE_PIN_REQUEST branch of
			// onActivityResult.
			startActivityForResult(intent, CREATE_PIN_REQUEST);
		}

		// создаем и настраиваем исполнителя запросов
		private XmlNetworkExecutor createExecutor(Account account) {
			// Each request gets a new executor bound to an account named by the phone. It shares
			// the application's HTTP executor, version provider and retry policy.
			return new XmlNetworkExecutor(
					account,
					getActivity(),
					((AuthenticatedApplication) getActivity().getApplication()).getHttpExecutor(),
					((AuthenticatedApplication) getActivity().getApplication()).getVersionProvider(),
					((AuthenticatedApplication) getActivity().getApplication()).getRetryPolicy());
		}

		/**
		 * Step 1 submit. An empty field, or a number that fails country detection or validation,
		 * gets an inline error and nothing is sent. Otherwise a token request with only the
		 * formatted phone is sent. Success leads to step 3, server result code 860 leads to step
		 * 2, and any other failure is reported and shown.
		 */
		private void submitPhoneNumber() {
			try {
				if (TextUtils.isEmpty(phoneInput.getText().toString())) {
					phoneInput.setError(getString(R.string.authNoPhoneError));
				} else {
					// A country code of 0 or below is treated as no country found and rejected
					// before validation.
					int countryCode = PhoneUtils.getInstance(getActivity()).getCountryCode(phoneInput.getText().toString());
					if (countryCode > 0 && PhoneUtils.getInstance(getActivity()).isValidNumber(phoneInput.getText().toString(), countryCode)) {
						// Присылаем запрос на определение количества этапов.
						// Получаем либо шаг с паролем, либо шаг с подтверждение пароля
						String phone = phoneInput.getText().toString();

						Account account = new Account(phone, "ru.mw.account");
						XmlNetworkExecutor executor = createExecutor(account);

						// The variable storages are bound to the request here. setRequest2 hands
						// the request to the executor, and ProgressFragment then runs the
						// executor.
						TokenRequestVariablesStorage variables = new TokenRequestVariablesStorage(getActivity());
						variables.setPhone(PhoneUtils.getInstance(getActivity()).formatNumber(account.name, countryCode));

						QiwiRequest request = new TokenRequest();
						request.setRequestVariables(new XmlProtocolRequestVariables(executor, executor, executor.getVersionProvider(), variables));
						request.setResponseVariables(new XmlProtocolResponseVariables(new TokenResponseVariablesStorage()));
						executor.setRequest2(request);


						ProgressFragment progress = ProgressFragment.newInstance(executor);
						progress.setListener(new ProgressFragment.OnResultsLoaded() {
							@Override
							public  void onResult(IRequest request) {
								setStep(3);
							}

							@Override
							public void onError(IRequest request, Exception e) {
								// Only server errors carry a result code; any other exception is
								// reported with "-1".
								if (e instanceof QiwiXmlException) {
									if (((QiwiXmlException) e).getResultCode() == 860) {
										setStep(2);
									} else {
										reportAuthEvent("auth_number", getActivity().getPackageName(), String.valueOf(((QiwiXmlException) e).getResultCode()), e.getMessage(), false);
										ErrorDialog.createForError(e).showSafely(getFragmentManager());
									}
								} else {
	                                reportAuthEvent("auth_number", getActivity().getPackageName(), "-1", e.getMessage(), false);
									ErrorDialog.createForError(e).showSafely(getFragmentManager());
								}
							}
						});
						progress.showSafely(getFragmentManager());
					} else {
						phoneInput.setError(getString(R.string.authFormatPhoneError));
					}
				}
			} catch (Exception e) {
				// Any exception while preparing the request is logged and swallowed, so the user
				// stays on step 1.
				AccountUtils.logException(e);
			}
		}

		// выполняем запрос вводимого пароля
		private void submitPasswordRegistration(final String phone) {
			// Step 4 submit: the confirmation must be non-empty and equal to the password. The
			// request carries enabled, the password as pin and the phone as typed. On success a
			// preference flag is set, the server's registration session is kept in authCode for
			// the SMS step, and the flow moves to step 6.
			if (TextUtils.isEmpty(passwordConfirmationInput.getText().toString())) {
				passwordConfirmationInput.setError(getString(R.string.authNoPasswordError));
			} else if (!passwordInput.getText().toString().equals(passwordConfirmationInput.getText().toString())) {
				passwordConfirmationInput.setError(getString(R.string.authPasswordConfirmationError));
			} else {
				try {
					Account account = new Account(phone, "ru.mw.account");
					XmlNetworkExecutor executor = createExecutor(account);

					TokenRequestVariablesStorage variables = new TokenRequestVariablesStorage(getActivity());
					variables.setEnabled(true);
					variables.setPin(passwordInput.getText().toString());
					variables.setPhone(phone);

					QiwiRequest request = new TokenRequest();
					request.setRequestVariables(new XmlProtocolRequestVariables(executor, executor, executor.getVersionProvider(), variables));
					request.setResponseVariables(new XmlProtocolResponseVariables(new TokenResponseVariablesStorage()));
					executor.setRequest2(request);

					ProgressFragment progress = ProgressFragment.newInstance(executor);
					progress.setListener(new ProgressFragment.OnResultsLoaded() {
						@Override
						public void onResult(IRequest result) {

                            // отмечаем, что нужно показать лендинг после регистрации
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("KEY_SMS_PAID_NOTIFICATIONS_LANDING_AFTER_REGISTRATION", true).apply();

							// запоминаем сессию для подтверждения смски
							authCode = ((TokenResponseVariablesStorage) ((XmlNetworkExecutor) result).getRequest().getResponseStorage()).getRegistrationSession();

							setStep(6);
						}

						@Override
						public void onError(IRequest result, Exception e) {
							// The error dialog is shown first. Result code 150 also selects the
							// password for retyping. The code, or -1, is reported with the
							// re-registration flag true.
							int errorCode = -1;
							ErrorDialog.createForError(e).showSafely(getFragmentManager());
							if (e instanceof QiwiXmlException) {
								errorCode = ((QiwiXmlException) e).getResultCode();
								if (errorCode == 150) {
									passwordInput.requestFocus();
									passwordInput.selectAll();
								}
							}
                            reportAuthEvent("auth_password", getActivity().getPackageName(), String.valueOf(errorCode), e.getMessage(), true);
						}
					});
					progress.showSafely(getFragmentManager());
				} catch (Exception e) {
					AccountUtils.logException(e);
				}
			}
		}

		/**
		 * Step 3 submit. An empty or LOW-strength password gets an inline error. ENOUGH or HIGH
		 * moves on to confirmation at step 4 without any request.
		 */
		private void validatePassword() {
			if (TextUtils.isEmpty(passwordInput.getText().toString())) {
				passwordInput.setError(getString(R.string.authNoPasswordError));
			} else if (AccountUtils.getPasswordStrength(passwordInput.getText().toString()) == AccountUtils.PasswordStrength.LOW) {
				passwordInput.setError(getString(R.string.authPasswordScoreError));
			} else {
				setStep(4);
			}
		}

		/**
		 * Step 2 submit: sends the password as otp together with the formatted phone. On success
		 * the server's message is stored in authCode as the session for the SMS step, and the flow
		 * moves to step 5.
		 */
		private void loginWithPassword(String phone) {
			try {
				if (TextUtils.isEmpty(passwordInput.getText().toString())) {
					passwordInput.setError(getString(R.string.authNoPasswordError));
				} else {
					String oldPassword = passwordInput.getText().toString();
					// The country code parsed from the typed phone, used only to format the
					// number, as in submitPhoneNumber.
					int mcc = PhoneUtils.getInstance(getActivity()).getCountryCode(phone);

					// запрашиваем код авторизации
					Account account = new Account(phone, "ru.mw.account");
					XmlNetworkExecutor executor = new XmlNetworkExecutor(
							account,
							getActivity(),
							((AuthenticatedApplication) getActivity().getApplicationContext()).getHttpExecutor(),
							((AuthenticatedApplication) getActivity().getApplication()).getVersionProvider(),
							((AuthenticatedApplication) getActivity().getApplication()).getRetryPolicy());


					TokenRequestVariablesStorage variables = new TokenRequestVariablesStorage(getActivity());
					variables.setOtp(oldPassword);
					variables.setPhone(PhoneUtils.getInstance(getActivity()).formatNumber(account.name, mcc));


					QiwiRequest request = new TokenRequest();
					request.setRequestVariables(new XmlProtocolRequestVariables(executor, executor, executor.getVersionProvider(), variables));
					request.setResponseVariables(new XmlProtocolResponseVariables(new TokenResponseVariablesStorage()));
					executor.setRequest2(request);

					ProgressFragment progress = ProgressFragment.newInstance(executor);
					progress.setListener(new ProgressFragment.OnResultsLoaded() {
						@Override
						public void onResult(IRequest result) {
							// запоминаем сессию для подтверждения логина
							authCode = ((TokenResponseVariablesStorage) ((XmlNetworkExecutor) result).getRequest().getResponseStorage()).getMessage();
							setStep(5);
						}

						@Override
						public void onError(IRequest result, Exception e) {
							// Same handling as in submitPasswordRegistration, but the event is
							// reported with the re-registration flag false.
							int errorCode = -1;
							ErrorDialog.createForError(e).showSafely(getFragmentManager());
							if (e instanceof QiwiXmlException) {
								errorCode = ((QiwiXmlException) e).getResultCode();
								if (errorCode == 150) {
									passwordInput.requestFocus();
									passwordInput.selectAll();
								}
							}

                            reportAuthEvent("auth_password", getActivity().getPackageName(), String.valueOf(errorCode), e.getMessage(), false);
						}
					});
					progress.showSafely(getFragmentManager());
				}
			} catch (Exception e) {
				AccountUtils.logException(e);
			}
		}

		/**
		 * Step 5 submit: requires a non-empty code. The request carries the password as otp, the
		 * session from loginWithPassword with the typed code, and the formatted phone. The
		 * returned token starts PIN creation for an existing user.
		 */
		private void confirmAuthCodeLogin(String phone, final String password) {
			try {
				int mcc = PhoneUtils.getInstance(getActivity()).getCountryCode(phone);

				Account account = new Account(phone, "ru.mw.account");

				if (TextUtils.isEmpty(authCodeInput.getText().toString())) {
					authCodeInput.setError(getString(R.string.authNoAuthCodeError));
				} else {
					XmlNetworkExecutor executor = new XmlNetworkExecutor(
							account,
							getActivity(),
							((AuthenticatedApplication) getActivity().getApplicationContext()).getHttpExecutor(),
							((AuthenticatedApplication) getActivity().getApplication()).getVersionProvider(),
							((AuthenticatedApplication) getActivity().getApplication()).getRetryPolicy());

					TokenRequestVariablesStorage variables = new TokenRequestVariablesStorage(getActivity());
					variables.setOtp(password);
					variables.setSession(authCode, authCodeInput.getText().toString());
					variables.setPhone(PhoneUtils.getInstance(getActivity()).formatNumber(account.name, mcc));


					QiwiRequest request = new TokenRequest();
					request.setRequestVariables(new XmlProtocolRequestVariables(executor, executor, executor.getVersionProvider(), variables));
					request.setResponseVariables(new XmlProtocolResponseVariables(new TokenResponseVariablesStorage()));
					executor.setRequest2(request);



					ProgressFragment progress = ProgressFragment.newInstance(executor);
					progress.setListener(new ProgressFragment.OnResultsLoaded() {
						@Override
						public void onResult(IRequest result) {
							startCreatePin(((TokenResponseVariablesStorage) ((XmlNetworkExecutor) result).getRequest().getResponseStorage()).getToken(), false);
						}

						@Override
						public void onError(IRequest result, Exception e) {
							// Result codes 863 and 150 both return to step 2, and 150 also selects
							// the password. Code 861 stays on step 5 and selects the code for
							// retyping. The error dialog is shown in every case, after the step
							// change.
							int errorCode = -1;
							if (e instanceof QiwiXmlException) {
								errorCode = ((QiwiXmlException) e).getResultCode();
								if (errorCode == 863) {
									setStep(2);
								}
								if (errorCode == 150) {
									passwordInput.requestFocus();
									passwordInput.selectAll();
									setStep(2);
								}
								if (errorCode == 861) {
									authCodeInput.requestFocus();
									authCodeInput.selectAll();
								}
							}
							ErrorDialog.createForError(e).showSafely(getFragmentManager());

                            reportAuthEvent("auth_sms", getActivity().getPackageName(), String.valueOf(errorCode), e.getMessage(), false);

						}
					});
					progress.showSafely(getFragmentManager());
				}
			} catch (Exception e) {
				AccountUtils.logException(e);
			}
		}

		/**
		 * Step 6 submit. The code is checked before the offer box, so only one inline error shows
		 * at a time. It sends the password as pin and the registration session with the typed
		 * code, and the token starts PIN creation flagged as a new user.
		 */
		private void confirmAuthCodeRegistration(String phone, final String password) {
			try {
				if (TextUtils.isEmpty(authCodeInput.getText().toString())) {
					authCodeInput.setError(getString(R.string.authNoAuthCodeError));
				} else if (!ofertaCheckBox.isChecked()) {
					ofertaCheckBox.setError(getString(R.string.authNoOfertaError));
				} else {
					int mcc = PhoneUtils.getInstance(getActivity()).getCountryCode(phone);

					Account account = new Account(phone, "ru.mw.account");
					XmlNetworkExecutor executor = new XmlNetworkExecutor(
							account,
							getActivity(),
							((AuthenticatedApplication) getActivity().getApplicationContext()).getHttpExecutor(),
							((AuthenticatedApplication) getActivity().getApplication()).getVersionProvider(),
							((AuthenticatedApplication) getActivity().getApplication()).getRetryPolicy());

					TokenRequestVariablesStorage variables = new TokenRequestVariablesStorage(getActivity());
					variables.setPin(password);
					variables.setRegistrationSession(authCode, authCodeInput.getText().toString());
					variables.setPhone(PhoneUtils.getInstance(getActivity()).formatNumber(account.name, mcc));


					QiwiRequest request = new TokenRequest();
					request.setRequestVariables(new XmlProtocolRequestVariables(executor, executor, executor.getVersionProvider(), variables));
					request.setResponseVariables(new XmlProtocolResponseVariables(new TokenResponseVariablesStorage()));
					executor.setRequest2(request);


					ProgressFragment progress = ProgressFragment.newInstance(executor);
					progress.setListener(new ProgressFragment.OnResultsLoaded() {
						@Override
						public void onResult(IRequest result) {
							startCreatePin(((TokenResponseVariablesStorage) ((XmlNetworkExecutor) result).getRequest().getResponseStorage()).getToken(), true);
						}

						@Override
						public void onError(IRequest result, Exception e) {
							// Handles result codes the same way as confirmAuthCodeLogin; only the
							// reported re-registration flag differs.
							int errorCode = -1;
							if (e instanceof QiwiXmlException) {
								errorCode = ((QiwiXmlException) e).getResultCode();
								if (errorCode == 863) {
									setStep(2);
								}
								if (errorCode == 150) {
									passwordInput.requestFocus();
									passwordInput.selectAll();
									setStep(2);
								}
								if (errorCode == 861) {
									authCodeInput.requestFocus();
									authCodeInput.selectAll();
								}
							}
							ErrorDialog.createForError(e).showSafely(getFragmentManager());

                            reportAuthEvent("auth_sms", getActivity().getPackageName(), String.valueOf(errorCode), e.getMessage(), true);
                        }
					});
					progress.showSafely(getFragmentManager());
				}
			} catch (Exception e) {
				AccountUtils.logException(e);
			}
		}

		// отрабатывает действие на зеленую кнопку
		public void onPositiveAction(View v) {
			// Dispatches by step. Every branch reads the field texts at the moment of the tap.
			// Step 7 calls startCreatePin again with authCode. -1 and any other value do nothing.
			switch (step) { // обрабатывает действие на зеленую кнопку, в зависимости от шага
			case 1:
				submitPhoneNumber();
				break;
			case 2:
				loginWithPassword(phoneInput.getText().toString());
				break;
			case 3:  // на 3-м шаге проверяется сложность пароля
				validatePassword();
				break;
			case 4:
				submitPasswordRegistration(phoneInput.getText().toString());
				break;
			case 5:
				confirmAuthCodeLogin(phoneInput.getText().toString(), passwordInput.getText().toString());
				break;
			case 6:
				confirmAuthCodeRegistration(phoneInput.getText().toString(), passwordInput.getText().toString());
				break;
			case 7:
				startCreatePin(authCode, false);
				break;
			default:
				break;
			}
		}


		// сбрасываем флаг подтверждения авторизации, когда сбрасывается пароль
		private class PasswordResetter implements TextWatcher {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reacts to password edits by step. On step 3 it refreshes the strength display.
				// On 4 or 6 it returns to step 3, which clears the confirmation so the changed
				// password must be confirmed again. On 5 it returns to step 2 to sign in again.
				// For example, editing the password on step 6 lands on step 3 with an empty
				// confirmation.
				switch (step) {
					case 3:
						passwordScoreBar.setProgress(AccountUtils.getPasswordScore(s.toString()));
						passwordScoreLabel.setText(buildStrengthLabel(AccountUtils.getPasswordStrength(s.toString())));
						break;
					case 4: // если пароль снова меняется, кидаем на шаг назад
					case 6: // если пароль снова меняется, кидаем на шаг назад
						setStep(3);
						break;
					case 5: // если пароль меняется, возвращаемся к вводу пароля
						setStep(2);
						break;
					default:
						break;
				}
			}
		}

		/**
		 * Maps the strength to a word and a colour: red, the button background colour or green.
		 * Only that word is coloured within the formatted label.
		 */
		private CharSequence buildStrengthLabel(AccountUtils.PasswordStrength passwordStrength) {
			String score = null;
			Integer color = null;

			switch (passwordStrength) {
				case LOW:
					score = getString(R.string.authPasswordScoreLow);
					color = Color.RED;
					break;
				case ENOUGH:
					score = getString(R.string.authPasswordScoreGood);
					color = getResources().getColor(R.color.qiwiButtonBackground);
					break;
				case HIGH:
					score = getString(R.string.authPasswordScoreExcellent);
					color = Color.GREEN;
					break;

			}

			SpannableStringBuilder  styledText =  new SpannableStringBuilder();
			styledText.append(getString(R.string.authPasswordScore, score));
			styledText.setSpan(new ForegroundColorSpan(color), styledText.toString().indexOf(score), styledText.toString().indexOf(score) + score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			return styledText;
		}

		// показываем флаг страны, если в номере найдена страна
		public void onCountryFound(int drawableId, boolean isUnknown) {
			// The formatter passes a drawable id, which is used as the key into the country
			// collection. The country's flag is drawn at the start of the phone field.
			Countries.Country country = Countries.getCountries(getActivity()).get(drawableId);
			phoneInput.setCompoundDrawablesWithIntrinsicBounds(country.getFlagResId(), 0, 0, 0);
		}

		// флаг страны убирается, когда страна в номере не найдена
		public void onCountryLost() {
			// Zeros remove all compound drawables, and with them the flag.
			phoneInput.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		}

		// при изменении номера возвращаемся к первому шагу
		private class PhoneResetter implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit of the number after step 1 restarts the flow at step 1, which clears
                // the password, code and offer box. On step 1 itself nothing happens, so typing
                // there does not repeat the step's listener events.
                if (step != 1){
                    setStep(1);
                }
            }
        }

		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// Only Done triggers a submit. Returning true consumes it, so the default Done
			// handling does not run. Other actions return false and keep their default behaviour.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				onPositiveAction(v);
				return true;
			}
			return false;
		}

		/**
		 * Request code for CreatePinActivity; onActivityResult ignores any other code.
		 */
		private static final int CREATE_PIN_REQUEST = 2;

		/**
		 * Server session for the SMS step: the message from loginWithPassword or the registration
		 * session from submitPasswordRegistration. It is sent back together with the typed code.
		 */
		private String authCode;
		/**
		 * -1 means the flow has not started, and onStart then moves to step 1. Values 1 to 7 are
		 * the steps handled in setStep.
		 */
		private int step = -1;
		private boolean resultPending = true; // если не появился результат при удалении окна - то уведмоляем отменой

		private LinearLayout passwordContainer;
		private EditText passwordInput;
		private EditText phoneInput;
		private EditText passwordConfirmationInput;
		private LinearLayout authCodeContainer;
		private EditText authCodeInput;
		private LinearLayout ofertaContainer;
		private CheckBox ofertaCheckBox;
        private ProgressBar passwordScoreBar;
        private TextView passwordScoreLabel;
		/**
		 * Set only by newInstance; it may be null, so each call site checks it.
		 */
		private AuthenticationEventListener eventListener;

		/*
		 	BroadcastReceiver слушающий входящие сообщений для извлечения авторизационного кода.
		 	Берёт первые шесть символов сообщения, если это цифры.
		 */
		private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Each PDU is parsed on its own, and only messages whose sender equals one of four
				// fixed names are read. A body shorter than six characters is kept whole and then
				// fails the six-digit match. For example, "482913 ..." fills 482913, while
				// "48-291..." fills nothing. The field is filled only when it is empty, so the
				// user's own entry is never overwritten.
				if ("android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
					try {
						Bundle bundle = intent.getExtras();
						Object[] pdus = (Object[]) bundle.get("pdus");
						for (int i=0; i<pdus.length; i++) {
							SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
							if ("QIWI Wallet".equals(sms.getOriginatingAddress()) || "QIWIWallet".equals(sms.getOriginatingAddress()) || "QIWI-WALLET".equals(sms.getOriginatingAddress()) || "QIWI".equals(sms.getOriginatingAddress())) {
								String messageText = sms.getMessageBody();
								if (messageText.length() >= 6) {
									messageText = messageText.substring(0, 6);
								}
								if (messageText.matches("\\d{6}") && authCodeInput != null) {
									if (TextUtils.isEmpty(authCodeInput.getText().toString())) {
										authCodeInput.setText(messageText);
									}
								}
							}
						}
					} catch (Exception e) {
						// Malformed extras or PDUs are logged and the broadcast is otherwise
						// ignored.
						AccountUtils.logException(e);
					}
				}
			}
		};
		/**
		 * Set on entering step 5 or 6; onDestroy unregisters the receiver only when this is true.
		 */
		private boolean receiverRegistered = false;
	}

	/**
	 * Receives progress, analytics and failure callbacks from the fragment. The activity supplies
	 * the application's activity monitor as the implementation.
	 */
	public interface AuthenticationEventListener {
		void onAuthStarted(Activity a, final String phone);
		void onPhoneEntered(Activity a, final String phone);

		void onPasswordRequested(Activity a, String phone, boolean isRegistration);
		void onRegistrationPasswordRequested(Activity a, String phone, boolean isRegistration);
		void onAuthCodeRequested(Activity a, String phone, final boolean isRegistration);
		void register(Activity a);
		void onRegistrationCodeRequested(final Activity a, String phone, final boolean isRegistration);
		void onRegistrationCodeSent(Activity a, String phone, boolean isRegistration);
		void onAuthCodeSent(Activity a, String phone, boolean isRegistration);
		void unregister(Activity a);
		void onPhoneChanged(Activity a, String phone);
        void onPhoneStepShown(Activity a);

        void onAnalyticsEvent(Context context, String analyticsEvent);
        /**
         * Receives the failing stage key, the result code as text (or -1), the message and the
         * phone currently typed.
         */
        void onAuthEvent(Activity activity, String eventKey, String packageName, String errorCode, String message, String phoneNumber, boolean isReReg);

        void onCodeConfirmed(Activity a, String phone, boolean isRegistration);
    }

	/**
	 * Runs one IRequest through a RequestLoader behind a non-cancellable progress dialog. When the
	 * load finishes it removes itself and delivers the outcome to OnResultsLoaded in onStop.
	 * Because it is retained, the request and listener survive rotation.
	 */
	public static class ProgressFragment extends DialogFragment implements LoaderManager.LoaderCallbacks {

		public interface OnResultsLoaded {
			void onResult(IRequest result);
			void onError(IRequest result, Exception error);
		}

		@Override
		public void onLoadFinished(Loader loader, Object data) {
			// The callbacks are declared with raw types, so the loader's result arrives as Object
			// and is cast back to IRequest.
			onRequestLoaded(loader, (IRequest) data);
		}

		/**
		 * Uses message 0, which onCreateDialog turns into the default progress text.
		 */
		public static ProgressFragment newInstance(IRequest request) {
			return newInstanceWithMessage(0, request);
		}

		public static ProgressFragment newInstanceWithMessage(int message, IRequest request) {
			// A null request is rejected at once because the loader would have nothing to run.
			if (request == null) throw new IllegalArgumentException("Request cannot be null");

			ProgressFragment instance = new ProgressFragment();
			Bundle args = new Bundle();
			args.putInt("message", message);

			instance.request = request;
			instance.setArguments(args);
			// Retained so the running request and its listener survive rotation. Not cancellable,
			// so the user cannot dismiss it before the outcome arrives.
			instance.setRetainInstance(true);
			instance.setShowsDialog(true);
			instance.setCancelable(false);

			return instance;
		}

		public void setListener(OnResultsLoaded listener) {
			this.listener = listener;
		}

		/**
		 * Uses this instance's own tag, so only an earlier add of this same instance is replaced.
		 */
		public void showSafely(FragmentManager manager) {
			FragmentTransaction ft = manager.beginTransaction();

			if (manager.findFragmentByTag(tag) != null)
				ft.remove(manager.findFragmentByTag(tag));
			ft.add(this, tag);

			ft.commitAllowingStateLoss();
		}

		public Dialog onCreateDialog(Bundle savedInstanceState) {
			ProgressDialog dialog = new ProgressDialog(getActivity());

			// A non-zero argument is a string resource id for the message; 0 selects the default
			// progress text.
			if (getArguments().getInt("message") != 0) {
				dialog.setMessage(getString(getArguments().getInt("message")));
			} else {
				dialog.setMessage(getString(R.string.progressText));
			}

			dialog.setTitle(null);

			Bundle args = new Bundle();

			// initLoader with id 0 reconnects to an existing loader when the dialog is created
			// again after rotation, instead of starting the request a second time.
			getLoaderManager().initLoader(0, args, this);

			return dialog;
		}

		public void onDestroyView() {
			// Same reason as in AuthCodeHelpDialog: a retained dialog's teardown must not dismiss
			// the fragment.
			if (getDialog() != null && getRetainInstance())
				getDialog().setOnDismissListener(null);
			super.onDestroyView();
		}

		@Override
		public void onStop() {
			super.onStop();
			// после завершения запроса передаём слушателю результат или ошибку
			if (request != null && finished) {
				if (request.getError() != null && listener != null) {
					listener.onError(request, request.getError());
				} else if (listener != null && request instanceof XmlNetworkExecutor && ((XmlNetworkExecutor) request).getRequest().isCompleted()) {
					listener.onResult(request);
				}
			}
			if (error != null)
				listener.onError(null, error);
		}

		/**
		 * Loader interface
		 */

		@Override
		public Loader<IRequest> onCreateLoader(int id, Bundle args) {
			// The loader performs the request; its outcome comes back through onLoadFinished.
			return new RequestLoader(getActivity(), request);
		}

		public void onRequestLoaded(Loader<IRequest> loader, IRequest data) {
			// Stores the finished request and sets the flag before removing this fragment by its
			// tag. The removal leads to onStop, where the listener is called.
			request = data;
			finished = true;
			getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag(tag)).commitAllowingStateLoss();
		}

		@Override
		public void onLoaderReset(Loader loader) {
		}

		private IRequest request;
		private OnResultsLoaded listener;
		private Exception error;
		private boolean finished = false;
		/**
		 * hashCode makes the tag unique per instance, so two progress dialogs never replace each
		 * other.
		 */
		private String tag = "progress_" + hashCode();
	}

	/**
	 * Shows an error message. When its button is pressed, it removes the app's accounts for one
	 * error type and a set of server result codes.
	 */
	public static class ErrorDialog extends DialogFragment implements DialogInterface.OnClickListener {

		/**
		 * The Throwable is stored in the arguments as Serializable, so it survives recreation and
		 * is read back in onCreateDialog and onClick.
		 */
		public static ErrorDialog createForError(Throwable error) {
			ErrorDialog dialog = new ErrorDialog();

			Bundle bundle = new Bundle();
			bundle.putSerializable("exception", error);

			dialog.setArguments(bundle);
			return dialog;
		}

		/**
		 * Turns an exception into display text according to its error type from AccountUtils. Each
		 * call also logs the exception.
		 */
		public static String getErrorMessage(Exception exception, Context context) {
			String errorDescription;

			AccountUtils.logException(exception);

			switch (AccountUtils.getErrorType(exception)) {
			case RESULT_CODE_ERROR:
				// Server errors use the exception's own message. If that is empty, a string
				// resource is found by reflection on R.string; for example, result code 150 looks
				// up the field error_code_150. A missing field or any other failure there falls
				// back to the unknown-error text.
				errorDescription = ((QiwiXmlException) exception).getMessage();
				if (TextUtils.isEmpty(errorDescription)) {
					try {
						errorDescription = context.getString(
								R.string.class.getField("error_code_" + String.valueOf(((QiwiXmlException) exception).getResultCode())).getInt(null)
						);
					} catch (Exception e) {
						errorDescription = context.getString(R.string.errorUnknownError);
					}
				}
				break;
			case SSL_ERROR:
				errorDescription = context.getString(R.string.errorSsl);
				break;
			case NETWORK_ERROR:
				errorDescription = context.getString(R.string.errorNetwork);
				break;
			case OLD_APP_ERROR:
				errorDescription = context.getString(R.string.errorOldApp);
				break;
			case PROTOCOL_ERROR:
				errorDescription = context.getString(R.string.errorRequestNotSupported);
				break;
			default:
				errorDescription = context.getString(R.string.errorUnknownError);
				break;
			}

			return errorDescription;
		}

		public void showSafely(FragmentManager manager) {
			FragmentTransaction ft = manager.beginTransaction();

			Fragment prev = manager.findFragmentByTag(tag);
			if (prev != null) {
				ft.remove(prev);
			}
			ft.add(this, tag);

			ft.commitAllowingStateLoss();
		}

		/**
		 * One tag serves all error dialogs, so a new error replaces the one on screen.
		 */
		private static final String tag="error";

		public void onDestroyView() {
			if (getDialog() != null && getRetainInstance())
				getDialog().setOnDismissListener(null);
			super.onDestroyView();
		}

		public Dialog onCreateDialog(Bundle savedInstanceState) {
			setRetainInstance(true);
			setShowsDialog(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setTitle(R.string.dialogErrorTitle);
			builder.setPositiveButton(R.string.dialogDismissButton, this);

			// An "error_text" argument takes precedence; otherwise the text is derived from the
			// stored exception.
			String errorMessage = getArguments().getString("error_text");
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = getErrorMessage((Exception) getArguments().getSerializable("exception"), getActivity());
			}
			builder.setMessage(errorMessage);

			return builder.create();
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Runs when the dismiss button is pressed. Accounts of the app's type are removed when
			// the error type is NO_AUTH_ERROR or the server result code is 892, 862 or 863. Other
			// errors only close the dialog.
			AccountManager am = AccountManager.get(getActivity());
			Account[] accounts = am.getAccountsByType("ru.mw.account");

			Exception exception = (Exception) getArguments().getSerializable("exception");

			// при ошибке авторизации удаляем аккаунты
			if (exception != null &&
				(AccountUtils.ErrorType.NO_AUTH_ERROR.equals(AccountUtils.getErrorType(exception)) ||
					(exception instanceof QiwiXmlException && (((QiwiXmlException) exception).getResultCode() == 892 || ((QiwiXmlException) exception).getResultCode() == 862 || ((QiwiXmlException) exception).getResultCode() == 863)))) {
				for (int i = 0; i < accounts.length; i++) {
					AccountUtils.removeAccount(getActivity(), accounts[i]);
					dismiss();
				}
			}
		}
	}
}
