/*
 * Collects and checks the phone number that starts authentication, and serves as the PhoneStepView
 * the presenter reports back to. onCreate inflates the layout, prefixes the field with "+" and the
 * dial code for the device's MCC, and wires up the contact picker, the offer link and the Next
 * button. Next runs validatePhone, and only when it passes does it hand the formatted number to
 * the presenter and call submitPhone. The presenter then drives the screen through the view
 * methods: the progress dialog, error and emergency dialogs, and moving on to the SMS-code or PIN
 * step. The typed text survives recreation under PHONE_NUMBER_KEY.
 */
package ru.mw.authentication;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import ru.mw.R;
import ru.mw.authentication.objects.AuthStep2;
import ru.mw.authentication.offers.OfferListGetterFragment;
import ru.mw.authentication.utils.phonenumbers.PhoneUtils;
import ru.mw.databinding.PhoneStepLayoutBinding;
import ru.mw.fragments.ErrorDialog;
import ru.mw.utils.ColorUtils;
import ru.mw.utils.Utils;

import views.PhoneStepView;

public class PhoneStepActivity extends PhoneStepActivityParent implements PhoneStepView {

    private static final String PHONE_NUMBER_KEY = "phone_number";

    private PhoneStepLayoutBinding binding;

    /**
     * Created in onCreate, though hideProgress still checks for null before touching it.
     */
    ProgressDialog progressDialog;

    /**
     * Holds the one emergency dialog on screen, or null; showEmergencyMessage closes the old one
     * before storing a new one.
     */
    private AlertDialog emergencyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Block screenshots of the phone entry screen
        Utils.setSecureFlag(this);
        binding = PhoneStepLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The binding was just inflated, so the field is empty here and the dial-code prefix is
        // always written; on recreation the saved text set below then replaces it.
        setupPhoneInput();
        setupOfferLink();
        binding.nextButton.setOnClickListener(v -> submitPhone());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pg_progress));
        // mAuthCredentials is injected by the parent's onCreate. The extra is null when this
        // activity was not started through AccountManager.
        mAuthCredentials.accountAuthenticatorResponse = (AccountAuthenticatorResponse) getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (savedInstanceState != null) {
            binding.phone.setText(savedInstanceState.getString(PHONE_NUMBER_KEY));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the raw field text, not the formatted number that getPhone returns.
        outState.putString(PHONE_NUMBER_KEY, binding.phone.getText().toString());
    }

    private void setupOfferLink() {
        SpannableString actionSpan = new SpannableString(getString(R.string.authentication_agreement_action));
        SpannableString offer = new SpannableString(getString(R.string.authentication_agreement_offer));
        // The whole offer text becomes one tap target that opens OfferListGetterFragment, tagged
        // with its class name.
        offer.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                OfferListGetterFragment.newInstance()
                        .show(getSupportFragmentManager(), OfferListGetterFragment.class.getName());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the underline that ClickableSpan would draw; the accent colour set next
                // marks the link instead.
                ds.setUnderlineText(false);
            }
        }, 0, offer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        offer.setSpan(new ForegroundColorSpan(ColorUtils.getAccentColor(this)), 0, offer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(offer).append(actionSpan);

        binding.oferta.setText(ssb);
        // Without a LinkMovementMethod the TextView does not pass taps to the ClickableSpan; the
        // transparent highlight hides the selection colour left after a tap.
        binding.oferta.setMovementMethod(new LinkMovementMethod());
        binding.oferta.setHighlightColor(Color.TRANSPARENT);
    }

    private void setupPhoneInput() {
        setTitle(getString(R.string.authentication_label_phone));
        if (binding.phone.getText().toString().length() == 0) {
            // The MCC is passed to getDialCode as a decimal string, so MCC 250 arrives as "250";
            // the cursor is then moved past the prefix so typing continues after it.
            binding.phone.setText("+" + PhoneUtils.getInstance(this).getDialCode(String.valueOf(getResources().getConfiguration().mcc)));
        }
        binding.phone.setSelection(binding.phone.getText().length());
        // Request code 2 is the one onActivityResult checks for the picked contact.
        binding.pickFromContacts.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 2));
    }

    /**
     * Checks run in order and stop at the first failure, each setting its own error text on the
     * field: no digits at all, then a country index of 0, treated as unsupported, then the number
     * rule for that country. For example "+" alone strips to "" and gets warn_enter_phone.
     */
    private boolean validatePhone() {
        String phone = binding.phone.getText().toString();
        if (TextUtils.isEmpty(phone.replaceAll("[^\\d]", ""))) {
            binding.phone.setError(getString(R.string.warn_enter_phone));
            return false;
        }
        int countryIndex = PhoneUtils.getInstance(this).getCountryIndex(phone);
        if (countryIndex == 0) {
            binding.phone.setError(getString(R.string.unsuppored_country_code));
            return false;
        }
        if (!PhoneUtils.getInstance(this).isValidForCountry(phone, countryIndex)) {
            binding.phone.setError(getString(R.string.reenter_phone));
            return false;
        }
        return true;
    }

    private void submitPhone() {
        if (validatePhone()) {
            // The presenter looks for a stored account of this phone before it checks the phone.
            getPresenter().setPhone(getPhone().toString());
            getPresenter().submitPhone();
        }
    }

    @Override
    public CharSequence getPhone() {
        // Formats the current field text on every call, so submitPhone and showNextStep both use
        // whatever is in the field at that moment.
        return PhoneUtils.getInstance(this).formatPhone(binding.phone.getText().toString());
    }

    @Override
    public void showRetryProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(Throwable error) {
        ErrorDialog.forThrowable(error).show(getSupportFragmentManager());
    }

    @Override
    public void showEmergencyMessage(String title, String message) {
        // Closes any previous emergency dialog first so only one is kept; the OK button has no
        // listener and only dismisses.
        hideEmergency();
        emergencyDialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void hideEmergency() {
        if (emergencyDialog != null && emergencyDialog.isShowing()) {
            emergencyDialog.dismiss();
        }
        // Reset even when the dialog was not showing, so a later call starts from null.
        emergencyDialog = null;
    }

    @Override
    public void showSamePhoneError() {
        Toast.makeText(this, R.string.authSamePhone, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNextStep() {
        // The phone that passed the check is the login of the SMS step.
        getPresenter().setPhone(getPhone().toString());
        // CLEAR_TOP brings an SmsCodeStepActivity already in the task forward and removes the
        // activities above it, instead of stacking a second copy.
        startActivity(new Intent(this, SmsCodeStepActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void showPinStep() {
        AuthenticationNavigator.navigateFromActivity(AuthStep2.NEED_PIN, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for the contact picker are used; the phone is read from the
        // returned contact URI and the cursor is put at its end.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            binding.phone.setText(Utils.getPhoneFromUri(data.getData()));
            binding.phone.setSelection(binding.phone.getText().length());
        }
    }
}
