/*
 * Drives the account sign-in and sign-up form as a retained fragment whose int step decides which
 * fields are visible. Pressing Done on the keyboard or a button routed through the activity calls
 * performNextStep. It validates the current fields and either moves to another step locally or
 * sends a GetToken request through a ProgressFragment whose result goes to a step-specific
 * listener. During the two code steps an SMS receiver is registered, and it is unregistered when
 * the view is torn down. When the PIN screen returns a token, onActivityResult adds the account to
 * AccountManager and answers the authenticator response; otherwise onDestroy answers it with a
 * cancel.
 */
package ru.mw;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.internal.view.menu.MenuPopupHelper;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.au;

import ru.mw.phone.AccountLookup;
import ru.mw.fragments.ProgressFragment;
import ru.mw.network.api.GetToken;
import ru.mw.utils.AccountHelper;
import ru.mw.utils.CountryCode;
import ru.mw.utils.PasswordStrength;
import ru.mw.utils.PasswordStrengthMeter;
import ru.mw.widget.CountryDetectingWatcher;
import ru.mw.widget.CountryDetectionListener;

public class AuthenticationActivity$AuthenticationActivityFragment extends SherlockFragment implements TextView.OnEditorActionListener, MenuBuilder.Callback, CountryDetectionListener {
	EditText phoneNumber;
	EditText password;
	private EditText passwordConfirmation;
	private LinearLayout passwordContainer;
	EditText authCode;
	private LinearLayout authCodeContainer;
	private CheckBox ofertaCheckBox;
	private LinearLayout ofertaContainer;
	TextView passwordScoreLabel;
	ProgressBar passwordScoreProgress;

	/**
	 * Session id sent with the typed code in steps 5 and 6 through setCodes and setConfirmation;
	 * it lives on the retained fragment, so it survives view rebuilds.
	 */
	String authSessionId;
	/**
	 * Set when showStep enters a code step; onDestroyView unregisters only while this is true and
	 * then clears it.
	 */
	private boolean smsReceiverRegistered = false;

	private BroadcastReceiver smsReceiver = new AuthCodeSmsReceiver(this);

	/**
	 * Stays true until the PIN step succeeds; onDestroy reads it to decide whether to report a
	 * cancel to the authenticator response.
	 */
	private boolean cancelOnDestroy = true;

	static public AuthenticationActivity$AuthenticationActivityFragment newInstance() {
		AuthenticationActivity$AuthenticationActivityFragment aaf = 
				new AuthenticationActivity$AuthenticationActivityFragment();
		// Retaining the instance keeps step, authSessionId and cancelOnDestroy across activity
		// recreation, so only the views are rebuilt in onCreateView.
		aaf.setRetainInstance(true);
		return aaf;
	}

	/**
	 * -1 means no step has been shown yet: onCreateView then skips showStep, and performNextStep
	 * has no case for it, so it does nothing.
	 */
	int step = -1;

	// Steps: 1 - phone number, 2 - password, 3 - new password, 4 - password confirmation,
	// 5 - authorization code, 6 - authorization code for a new account
	private void showStep(int step) {
		// Every case sets the visibility of all seven step-dependent views, so nothing from the
		// previous step stays on screen, then moves focus to the field the step expects.
		switch (step) {
		case 1:
			phoneNumber.setVisibility(View.VISIBLE);
			passwordContainer.setVisibility(View.GONE);
			passwordConfirmation.setVisibility(View.GONE);
			authCodeContainer.setVisibility(View.GONE);
			ofertaContainer.setVisibility(View.GONE);
			passwordScoreProgress.setVisibility(View.GONE);
			passwordScoreLabel.setVisibility(View.GONE);
			phoneNumber.requestFocus();
			// Going back to the phone step clears the password, the code, the offer checkbox and
			// the strength meter, so a new attempt starts empty.
			password.setText("");
			authCode.setText("");
			ofertaCheckBox.setChecked(false);
			passwordScoreProgress.setProgress(0);
			String label = getString(R.string.authPasswordScoreLow);
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			ssb.append(getString(R.string.authPasswordScore, label));
			ForegroundColorSpan fcs = new ForegroundColorSpan(0xffff0000);
			// Both indexes are the label's start; the span runs from there for the label's length.
			// For example, a label starting at index 10 with 3 characters colours indexes 10 to 13
			// in opaque red.
			int startIndex = ssb.toString().indexOf(label);
			int endIndex = ssb.toString().indexOf(label);
			ssb.setSpan(fcs, startIndex, endIndex + label.length(), 33);
			passwordScoreLabel.setText(ssb);
			com.google.analytics.tracking.android.p.a((Context) getActivity()).a(au.a("user_action", "step_phonenumber", "Phone number auth. step").a());
			break;
		case 2:
			phoneNumber.setVisibility(View.VISIBLE);
			passwordContainer.setVisibility(View.VISIBLE);
			passwordConfirmation.setVisibility(View.GONE);
			authCodeContainer.setVisibility(View.GONE);
			ofertaContainer.setVisibility(View.GONE);
			passwordScoreProgress.setVisibility(View.GONE);
			passwordScoreLabel.setVisibility(View.GONE);
			password.requestFocus();
			authCode.setText("");
			com.google.analytics.tracking.android.p.a((Context) getActivity()).a(au.a("user_action", "step_password", "Pass. auth. step").a());
			break;
		case 3:
			phoneNumber.setVisibility(View.VISIBLE);
			passwordContainer.setVisibility(View.VISIBLE);
			passwordConfirmation.setVisibility(View.GONE);
			authCodeContainer.setVisibility(View.GONE);
			ofertaContainer.setVisibility(View.GONE);
			// Only the new-password step shows the strength meter.
			passwordScoreProgress.setVisibility(View.VISIBLE);
			passwordScoreLabel.setVisibility(View.VISIBLE);
			password.requestFocus();
			passwordConfirmation.setText("");
			com.google.analytics.tracking.android.p.a((Context) getActivity()).a(au.a("user_action", "step_new_password", "New pass. auth. step").a());
			break;
		case 4:
			phoneNumber.setVisibility(View.VISIBLE);
			passwordContainer.setVisibility(View.VISIBLE);
			passwordConfirmation.setVisibility(View.VISIBLE);
			authCodeContainer.setVisibility(View.GONE);
			ofertaContainer.setVisibility(View.GONE);
			passwordScoreProgress.setVisibility(View.GONE);
			passwordScoreLabel.setVisibility(View.GONE);
			passwordConfirmation.requestFocus();
			authCode.setText("");
			com.google.analytics.tracking.android.p.a((Context) getActivity()).a(au.a("user_action", "step_password_confirmation", "Pass. confirm. auth. step").a());
			break;
		case 5:
			phoneNumber.setVisibility(View.VISIBLE);
			passwordContainer.setVisibility(View.VISIBLE);
			passwordConfirmation.setVisibility(View.GONE);
			authCodeContainer.setVisibility(View.VISIBLE);
			ofertaContainer.setVisibility(View.GONE);
			passwordScoreProgress.setVisibility(View.GONE);
			passwordScoreLabel.setVisibility(View.GONE);
			authCode.requestFocus();
			// Step 6 sets the same flag; the registration for both code steps happens after the
			// switch.
			smsReceiverRegistered = true;
			com.google.analytics.tracking.android.p.a((Context) getActivity()).a(au.a("user_action", "step_token", "Token auth. step").a());
			break;
		case 6:
			phoneNumber.setVisibility(View.VISIBLE);
			passwordContainer.setVisibility(View.VISIBLE);
			passwordConfirmation.setVisibility(View.VISIBLE);
			authCodeContainer.setVisibility(View.VISIBLE);
			ofertaContainer.setVisibility(View.VISIBLE);
			passwordScoreProgress.setVisibility(View.GONE);
			passwordScoreLabel.setVisibility(View.GONE);
			authCode.requestFocus();
			smsReceiverRegistered = true;
			com.google.analytics.tracking.android.p.a((Context) getActivity()).a(au.a("user_action", "step_new_token", "New token auth. step").a());
			break;
		}
		// A priority of -1000 is the lowest an IntentFilter accepts, so among receivers of the
		// ordered SMS broadcast this one is called last.
		if (step == 6 || step == 5) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
			intentFilter.setPriority(-1000);
			getActivity().registerReceiver(smsReceiver, intentFilter);
		}

		// The step is stored after the views are set, and performNextStep reads it to choose which
		// validation to run next.
		this.step = step;
	}

	@Override
	public final void onCountryDetected(int position, boolean id_specified) {
		// position indexes the list from AccountHelper.getCountryCodes, and the flag is drawn at
		// the left of the phone field until onCountryReset clears it.
		List<CountryCode> countryCodes = AccountHelper.getCountryCodes(getActivity());
		CountryCode code = countryCodes.get(position);
		phoneNumber.setCompoundDrawablesWithIntrinsicBounds(code.flagIcon, 0, 0, 0);
	}

	public final void startPinRequest(String token) {
		Intent intent = new Intent("ru.mw.PIN");
		intent.putExtra("token", token);
		// Request code 2 is the one onActivityResult handles; any other code is ignored there.
		startActivityForResult(intent, 2);
	}

	@Override
	public final void onCountryReset() {
		phoneNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int result, Intent data) {
		// The response is read from the intent that launched the activity, under AccountManager's
		// authenticator response key.
		AccountAuthenticatorResponse response = getActivity().getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
		switch (requestCode) {
		case 2:
			if (result == Activity.RESULT_OK) {
				// Cleared first so that the onDestroy after finish() does not send a cancel on top
				// of the success.
				cancelOnDestroy = false;
				String phone = phoneNumber.getText().toString();
				// The account name is the phone field's text as typed, with the same account type
				// the activity checks for existing accounts.
				Account account = new Account(phone, "ru.mw.account");
				AccountManager am = AccountManager.get(getActivity());
				am.addAccountExplicitly(account, null, null);
				// The token stored here is the one in the PIN activity's result intent, not the
				// one passed to startPinRequest.
				am.setUserData(account, "token_encrypt", data.getStringExtra("token"));
				Bundle bundle = new Bundle();
				bundle.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
				bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
				response.onResult(bundle);
				getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response));
				getActivity().finish();
				return;
			}

			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.auth_activity, container, false);
		phoneNumber = (EditText) view.findViewById(R.id.authPhoneNumber);
		password = (EditText) view.findViewById(R.id.authPassword);
		passwordConfirmation = (EditText) view.findViewById(R.id.authPasswordConfirmation);
		passwordContainer = (LinearLayout) view.findViewById(R.id.authPasswordContainer);
		authCode = (EditText) view.findViewById(R.id.authAuthorizationCode);
		authCodeContainer = (LinearLayout) view.findViewById(R.id.authAuthorizationCodeContainer);
		ofertaCheckBox = (CheckBox) view.findViewById(R.id.authOferta);
		ofertaContainer = (LinearLayout) view.findViewById(R.id.authOfertaContainer);
		passwordScoreLabel = (TextView) view.findViewById(R.id.authPasswordScoreLabel);
		passwordScoreProgress = (ProgressBar) view.findViewById(R.id.authPasswordScoreStatus);
		phoneNumber.setOnEditorActionListener(this);
		password.setOnEditorActionListener(this);
		passwordConfirmation.setOnEditorActionListener(this);
		authCode.setOnEditorActionListener(this);
		((TextView) view.findViewById(R.id.authOfertaLabel)).setText(Html.fromHtml(getString(R.string.authOfertaLabel)));
		((TextView) view.findViewById(R.id.authOfertaLabel)).setMovementMethod(LinkMovementMethod.getInstance());

		// An empty field is prefilled with "+" and the calling code found for the configuration's
		// mobile country code.
		if (phoneNumber.getText().toString().length() == 0) {
			phoneNumber.setText("+" + AccountLookup.getInstance(getActivity()).getCallingCode(String.valueOf(getResources().getConfiguration().mcc)));
		}
		// Places the cursor after the prefilled text so typing continues the number.
		phoneNumber.setSelection(phoneNumber.getText().length());

		ImageButton passwordHelpButton = (ImageButton) view.findViewById(R.id.authPasswordHelp);
		passwordHelpButton.setOnClickListener(new PasswordHelpClickListener(this));

		ImageButton authCodeHelpButton = (ImageButton) view.findViewById(R.id.authAuthorizationCodeHelp);
		authCodeHelpButton.setOnClickListener(new AuthCodeHelpClickListener(this));
		// After recreation the retained step is redrawn, and for steps 5 and 6 showStep registers
		// the SMS receiver again with the new activity.
		if (step != -1) {
			showStep(step);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The receiver is tied to the current activity. onCreateView registers it again through
		// showStep.
		if (smsReceiverRegistered) {
			getActivity().unregisterReceiver(smsReceiver);
			smsReceiverRegistered = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs only when the retained fragment is really destroyed, not on rotation, so leaving
		// the activity without finishing the PIN step reports ERROR_CODE_CANCELED.
		if (cancelOnDestroy) {
			AccountAuthenticatorResponse response = getActivity().getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
			response.onError(AccountManager.ERROR_CODE_CANCELED, "Cancelled");
			getActivity().setResult(Activity.RESULT_CANCELED, new Intent().putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response));
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean r = false;
		// Only the Done action advances a step and is consumed; other actions return false and
		// keep their default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			performNextStep(view);
			r = true;
		}
		return r;
	}

	@Override
	public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
		// Returns false for items it does not know, so the menu can handle them another way.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.authSupport:
			Intent intent = new Intent("ru.mw.SEND_SUPPORT").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String phone = phoneNumber.getText().toString();
			// The support request carries the phone only when it passes the number check;
			// otherwise the screen opens without it.
			if (AccountLookup.getInstance(getActivity()).isPhoneNumberValid(phone)) {
				intent.putExtra("phonenumber", phone);
			}
			startActivity(intent);
			break;
		case R.id.authForgotPassword:
			// Password reset needs a non-empty and valid number; each failure shows its own error
			// on the phone field instead of opening the screen.
			if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
				phoneNumber.setError(getString(R.string.authNoPhoneError));
			} else if (AccountLookup.getInstance(getActivity()).isPhoneNumberValid(phoneNumber.getText().toString()) == false) {
				phoneNumber.setError(getString(R.string.authFormatPhoneError));
			} else {
				startActivity(new Intent("ru.mw.RESET_PASSWORD").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("phone_number", phoneNumber.getText().toString()));
			}
			break;
		default:
			result = false;
		}
		return result;
	}

	@Override
	public void onMenuModeChange(MenuBuilder menu) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads the resource ids of the enabled countries into an int array and recycles the
		// TypedArray once they are copied.
		TypedArray availableCountryCodeArray = getResources().obtainTypedArray(R.array.enabled_countries);
		int[] availableCountryIds = new int[availableCountryCodeArray.length()];
		for (int i = 0; i < availableCountryIds.length; i++) {
			availableCountryIds[i] = availableCountryCodeArray.getResourceId(i, 0);
		}
		availableCountryCodeArray.recycle();
		CountryDetectingWatcher tnf = new CountryDetectingWatcher(getActivity(), availableCountryIds);
		tnf.setCountryListener(this);
		// The country-detecting watcher calls back onCountryDetected and onCountryReset on this
		// fragment as the phone text changes.
		password.addTextChangedListener(new PasswordTextWatcher(this));
		phoneNumber.addTextChangedListener(new PhoneNumberTextWatcher(this));
		phoneNumber.addTextChangedListener(tnf);
	}

	/**
	 * Checks the fields of the current step. Steps 1, 2, 4, 5 and 6 send a GetToken request
	 * through a ProgressFragment, each with its own listener. Step 3 only checks the password
	 * locally before moving to step 4.
	 */
	public void performNextStep(View view) {
		switch (step) {
		case 1:
			try {
				if (TextUtils.isEmpty(phoneNumber.getText().toString())) {
					phoneNumber.setError(getString(R.string.authNoPhoneError));
				} else {
					int mcc;
					// 0 means the country of the number was not recognized
					if ((mcc = AccountLookup.getInstance(getActivity()).detectCountry(phoneNumber.getText().toString())) == 0 || AccountLookup.getInstance(getActivity()).matchesCountry(phoneNumber.getText().toString(), mcc) == false) {
						phoneNumber.setError(getString(R.string.authFormatPhoneError));
					} else {
						// The Account keeps the raw text as its name, while the request gets the
						// phone reformatted for the detected country code.
						String phone = phoneNumber.getText().toString();
						Account account = new Account(phone, "ru.mw.account");
						GetToken getToken = new GetToken(account);
						getToken.setPhone(AccountLookup.getInstance(getActivity()).formatPhone(account.name, mcc));
						ProgressFragment pf = ProgressFragment.newInstance(getToken);
						pf.setResultListener(new PhoneStepListener(this));
						pf.showIn(getFragmentManager());
					}
				}
			} catch (Exception e) {
			}
			break;
		case 2:
			try {
				if (TextUtils.isEmpty(password.getText().toString())) {
					password.setError(getString(R.string.authNoPasswordError));
				} else {
					String passwd = password.getText().toString();
					String phone = phoneNumber.getText().toString();
					// The country is detected again from the phone text that step 1 already
					// accepted.
					int mcc = AccountLookup.getInstance(getActivity()).detectCountry(phone);
					Account account = new Account(phone, "ru.mw.account");
					GetToken getToken = new GetToken(account);
					getToken.setPassword(passwd);
					getToken.setPhone(AccountLookup.getInstance(getActivity()).formatPhone(account.name, mcc));
					ProgressFragment pf = ProgressFragment.newInstance(getToken);
					pf.setResultListener(new PasswordStepListener(this));
					pf.showIn(getFragmentManager());
				}
			} catch (Exception e) {
			}
			break;
		case 3:
			if (TextUtils.isEmpty(password.getText().toString())) {
				password.setError(getString(R.string.authNoPasswordError));
			} else if (PasswordStrengthMeter.evaluate(password.getText().toString()) == PasswordStrength.LOW) {
				password.setError(getString(R.string.authPasswordScoreError));
			} else {
				showStep(4);
			}
			break;
		case 4:
			if (TextUtils.isEmpty(passwordConfirmation.getText().toString())) {
				passwordConfirmation.setError(getString(R.string.authNoPasswordError));
			} else if (!password.getText().toString().equals(passwordConfirmation.getText().toString())) {
				passwordConfirmation.setError(getString(R.string.authPasswordConfirmationError));
			} else {
				try {
					String phone = phoneNumber.getText().toString();
					Account account = new Account(phone, "ru.mw.account");
					GetToken getToken = new GetToken(account);
					// Asks the server for a confirmation code for the new password; the reply goes
					// to NewPasswordStepListener.
					getToken.requestConfirmationCode();
					getToken.setNewPassword(password.getText().toString());
					ProgressFragment pf = ProgressFragment.newInstance(getToken);
					pf.setResultListener(new NewPasswordStepListener(this));
					pf.showIn(getFragmentManager());
				} catch (Exception e) {
				}
			}
			break;
		case 5:
			try {
				String passwd = password.getText().toString();
				String phone = phoneNumber.getText().toString();
				int mcc = AccountLookup.getInstance(getActivity()).detectCountry(phone);
				Account account = new Account(phone, "ru.mw.account");
				if (TextUtils.isEmpty(authCode.getText().toString())) {
					authCode.setError(getString(R.string.authNoAuthCodeError));
				} else {
					GetToken getToken = new GetToken(account);
					getToken.setPassword(passwd);
					// Pairs the stored session id with the code the user typed.
					getToken.setCodes(authSessionId, authCode.getText().toString());
					getToken.setPhone(AccountLookup.getInstance(getActivity()).formatPhone(account.name, mcc));
					ProgressFragment pf = ProgressFragment.newInstance(getToken);
					pf.setResultListener(new AuthCodeStepListener(this));
					pf.showIn(getFragmentManager());
				}
			} catch (Exception e) {
			}
			break;
		case 6:
			try {
				// The code is checked before the offer checkbox, so only the first missing item
				// shows an error.
				if (TextUtils.isEmpty(authCode.getText().toString())) {
					authCode.setError(getString(R.string.authNoAuthCodeError));
				} else if (!ofertaCheckBox.isChecked()) {
					ofertaCheckBox.setError(getString(R.string.authNoOfertaError));
				} else {
					String passwd = password.getText().toString();
					String phone = phoneNumber.getText().toString();
					int mcc = AccountLookup.getInstance(getActivity()).detectCountry(phone);
					Account account = new Account(phone, "ru.mw.account");
					GetToken getToken = new GetToken(account);
					getToken.setNewPassword(passwd);
					// Unlike step 5, the new-account step sends the session and code through
					// setConfirmation and the password through setNewPassword.
					getToken.setConfirmation(authSessionId, authCode.getText().toString());
					getToken.setPhone(AccountLookup.getInstance(getActivity()).formatPhone(account.name, mcc));
					ProgressFragment pf = ProgressFragment.newInstance(getToken);
					pf.setResultListener(new NewAuthCodeStepListener(this));
					pf.showIn(getFragmentManager());
				}
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * Shows the auth_help menu as a popup anchored to the tapped view; setCallback routes item
	 * taps to onMenuItemSelected.
	 */
	public void showHelpMenu(View view) {
		MenuBuilder menu = new MenuBuilder(getActivity());
		new MenuInflater(getActivity()).inflate(R.menu.auth_help, menu);
		MenuPopupHelper popup = new MenuPopupHelper(getActivity(), menu, view);
		menu.setCallback(this);
		popup.show();
	}
}
