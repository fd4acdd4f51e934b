package ru.mw.authentication;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import androidx.annotation.NonNull;
import androidx.core.view.MenuItemCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import jalremex.PresenterActivity;

import o.Analytics;
import o.ApiError;
import o.AuthComponent;
import o.CountryList;
import o.EditorActionFactory;
import o.PhoneCountryWatcher;
import o.PhoneStepBinding;
import o.PhoneStepView;
import o.PhoneUtils;
import o.PickContactClickFactory;
import o.Presenter;
import o.SupportClickFactory;
import o.ThemeColors;
import o.amp;
import o.u37a;

import ru.mw.R;
import ru.mw.Support;
import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.authentication.offers.OfferListGetterFragment;
import ru.mw.authentication.presenters.PhoneStepPresenter;
import ru.mw.fragments.ErrorDialog;
import ru.mw.utils.Utils;
import ru.mw.widget.ClearableEditText;

/**
 * Phone-number step of authentication. It serves as the PhoneStepView for its presenter and moves
 * on to the SMS code step once a number passes validation and the presenter reports back.
 */
public class PhoneStepActivity extends PresenterActivity implements PhoneStepView {

    /**
     * Bundle key that keeps the typed number across activity recreation.
     */
    private static final String PHONE_NUMBER_KEY = "phone_number";

    private PhoneStepBinding binding;

    ProgressDialog progressDialog;

    @amp
    public AuthCredentials mAuthCredentials;

    @Override
    protected Presenter createPresenter() {
        return buildComponent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AuthComponent) getComponent()).inject(this);
        // Block screenshots of the phone entry screen
        if(!Utils.isTablet()) {
            // FLAG_SECURE also blanks this window in the recent-apps preview, not only in
            // screenshots.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The binding has to exist before the setup calls below, because each of them dereferences
        // it.
        binding = (PhoneStepBinding) u37a.ॱ(this, R.layout.activity_enter_phone);
        ((AuthComponent) getComponent()).inject(this);
        // setupPhoneInput fills in the dial code only when the field is empty. The saved number
        // restored further down then replaces that prefix.
        setupPhoneInput();
        setupOfferLink();
        setupButtons();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.pg_progress));
        // mAuthCredentials must already be injected here. The extra is null when this activity was
        // not started through AccountManager.
        mAuthCredentials.accountAuthenticatorResponse = (AccountAuthenticatorResponse) (getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE));

        // Restoring after setupPhoneInput means the country watcher is already attached, so the
        // restored number also updates the flag.
        if (savedInstanceState != null) {
            binding.phoneInput.setText(savedInstanceState.getString(PHONE_NUMBER_KEY));
        }
        Analytics.getInstance().attach(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PHONE_NUMBER_KEY, binding.phoneInput.getText().toString());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        new MenuInflater(this).inflate(R.menu.authentication, menu);
        MenuItem item = menu.findItem(R.id.continue_menuitem);
        // Keeps Continue on the action bar instead of the overflow menu.
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.continue_menuitem) {
            submitPhone();
        }
        // Continue does not consume the event, so the superclass still sees every item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the agreement line as the offer text followed directly by the action text. Only the
     * offer part is clickable.
     */
    private void setupOfferLink() {
        SpannableString actionSpan = new SpannableString(getString(R.string.authentication_agreement_action));
        SpannableString offer = new SpannableString(getString(R.string.authentication_agreement_offer));
        offer.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Analytics.getInstance().trackOfferOpen(PhoneStepActivity.this, getPhoneText());
                OfferListGetterFragment.newInstance()
                        .show(getSupportFragmentManager(), OfferListGetterFragment.class.getName());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link is marked by the accent colour alone, with no underline.
                ds.setUnderlineText(false);
            }
        }, 0, offer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        offer.setSpan(new ForegroundColorSpan(ThemeColors.getAccentColor(this)), 0, offer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(offer).append(actionSpan);

        binding.offerText.setText(ssb);
        binding.offerText.setMovementMethod(new LinkMovementMethod());
        // Hides the press highlight that LinkMovementMethod draws over a tapped span.
        binding.offerText.setHighlightColor(Color.TRANSPARENT);
    }

    private void setupButtons() {
        binding.supportButton.setOnClickListener(SupportClickFactory.create(this));
    }

    public static void openSupport(PhoneStepActivity activity, View view) {
        Intent supportIntent = Support.createIntent(false).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String phone = activity.binding.phoneInput.getText().toString();
        // The number goes to support only when it is valid. Otherwise support opens without it.
        if (PhoneUtils.getInstance(activity).isValidPhone(phone)) {
            supportIntent.putExtra("phonenumber", phone);
        }
        Analytics.getInstance().trackSupportOpen(activity, activity.getPhoneText());
        activity.startActivity(supportIntent);
    }

    private void setupPhoneInput() {
        setTitle(getString(R.string.authentication_label_phone));
        binding.phoneInput.setIsClearable(ClearableEditText.Mode.IF_TEXT);
        binding.phoneInput.setClearableTextWatcher();
        binding.phoneInput.setOnEditorActionListener(EditorActionFactory.create(this));
        // Flag drawables are read in array order, so index ix is the country index used by the
        // watcher. An entry that is not a resource reads as 0.
        TypedArray flagIds = getResources().obtainTypedArray(R.array.country_flags);
        int[] flags = new int[flagIds.length()];
        
        for (int ix = 0; ix < flags.length; ix++) {
            flags[ix] = flagIds.getResourceId(ix, 0);
        }
        // A TypedArray must be recycled once it has been read.
        flagIds.recycle();
        PhoneCountryWatcher listener = new PhoneCountryWatcher(this, flags);
        listener.setCountryListener(createCountryListener());
	binding.phoneInput.addTextChangedListener(listener);
        // The "+<dial code>" prefix is derived from the configuration MCC and is added only when
        // no text is present, such as on first launch.
        if (binding.phoneInput.getText().toString().length() == 0) {
            binding.phoneInput.setText("+" + PhoneUtils.getInstance(this).getDialCode(String.valueOf(getResources().getConfiguration().mcc)));
            // A flag is shown only when the MCC maps to a known country. Otherwise the field keeps
            // no drawable.
            if (PhoneUtils.getInstance(this).findCountryByMcc(String.valueOf(getResources().getConfiguration().mcc)) != null) {
                showCountryFlag(PhoneUtils.getInstance(this).findCountryByMcc(String.valueOf(getResources().getConfiguration().mcc)).getIndex());
            }
        }
        // Puts the cursor after the prefilled or restored text so typing continues from there.
        binding.phoneInput.setSelection(binding.phoneInput.getText().length());
        binding.contactsButton.setOnClickListener(PickContactClickFactory.create(this));
    }

    /**
     * Consumes only IME_ACTION_DONE. Other actions keep their default handling.
     */
    public static boolean onEditorAction(PhoneStepActivity activity, TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.submitPhone();
            return true;
        }
        return false;
    }

    public static void pickContact(PhoneStepActivity activity, View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // Request code 2 must match the check in onActivityResult.
        activity.startActivityForResult(intent, 2);
    }

    @NonNull
    private PhoneCountryWatcher.CountryListener createCountryListener() {
        return new PhoneCountryWatcher.CountryListener() {
            @Override
            public void onCountryFound(int countryId, boolean hasSearched) {
                showCountryFlag(countryId);
            }

            @Override
            public void onCountryLost() {
                // Clears all four compound drawables, which removes the flag.
                binding.phoneInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void onUnsupportedCountryCode() {
                binding.phoneInput.setError(getString(R.string.unsuppored_country_code));
            }
        };
    }

    private void showCountryFlag(int countryId) {
        // countryId is an index into CountryList.getAll, the same order as the flag array.
        CountryList.Country country = CountryList.getAll(this).get(countryId);
        binding.phoneInput.setCompoundDrawablesWithIntrinsicBounds(country.getFlagResId(), 0, 0, 0);
    }
    /**
     * Checks run in order: no digits, then unsupported country, then invalid for that country.
     * Only the first failure sets an error on the field.
     */
    private boolean validatePhone() {
        boolean valid = true;
    
        // Digits are stripped of everything else, so input like "+" or "( )" counts as empty.
        if ( TextUtils.isEmpty( binding.phoneInput.getText().toString().replaceAll( "[^\\d]", "")  ) ) {
            binding.phoneInput.setError(getString(R.string.warn_enter_phone));
           valid = false;
        } else {
            int countryIndex = PhoneUtils.getInstance(this).getCountryIndex(binding.phoneInput.getText().toString());

            // A country index of 0 is treated as no supported country.
            if (countryIndex == 0) {
                binding.phoneInput.setError(getString(R.string.unsuppored_country_code));
                valid = false;
            } else if ( !PhoneUtils.getInstance(this).isValidForCountry(binding.phoneInput.getText().toString(), countryIndex) ) {
                binding.phoneInput.setError(getString(R.string.reenter_phone));
                valid = false;
            }
        }

        return valid;
    }

    protected AuthComponent buildComponent() {
        return ((AuthenticatedApplication) getApplication()).getAppComponent().getAuthComponent();
    }

    @Override
    public void setPhoneNumber(String phone) {
        ((EditText) findViewById(R.id.phone_input)).setText(phone);
    }

    @Override
    public CharSequence getFormattedPhone() {
        return PhoneUtils.getInstance(this).formatPhone(binding.phoneInput.getText().toString());
    }

    @Override
    public void openSmsCodeStep() {
        ((PhoneStepPresenter) getPresenter()).setToken(binding.phoneInput.getText().toString());
        startActivity(new Intent(this, SmsCodeStepActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void showError(Throwable error) {
        // A null ApiError means the error did not come from the API, so the raw throwable goes to
        // a dialog. Field errors from the API are shown inline.
        ApiError apiError = ApiError.from(error);
        if (apiError != null) {
            Analytics.getInstance().trackError(this, apiError, getPhoneText());
            if (ErrorDialog.isFieldError(error)) {
                binding.phoneInput.setError(apiError.getMessage());
            } else {
                ErrorDialog.newInstance(apiError.getMessage()).show(getSupportFragmentManager());
            }
        } else {
            ErrorDialog.newInstance(error).show(getSupportFragmentManager());
        }
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Dismisses only a dialog that is showing, so a repeated hide does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void submitPhone() {
        if (validatePhone()) {
            Analytics.getInstance().trackPhoneEntered(this, getPhoneText());
            Analytics.getInstance().trackContinue(this, getPhoneText());
            ((PhoneStepPresenter) getPresenter()).requestConfirmation();
        }
    }
    private String getPhoneText() {
        // Analytics always gets a string. A null formatted phone becomes "".
        return getFormattedPhone() == null ? "" : getFormattedPhone().toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or any other request code, leaves the field unchanged.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            binding.phoneInput.setText(Utils.getPhoneFromUri(data.getData()));
            binding.phoneInput.setSelection(binding.phoneInput.getText().length());
        }
    }
}
