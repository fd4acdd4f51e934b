/*
 * Runs a multi-step identity check inside one activity that shows one fragment at a time in the
 * payment_info container. MainIdentificationFragment collects surname, name, middle name, birth
 * date and passport, validates them and sends them through a ProgressFragment request. On success
 * it either shows IdentificationDialog or goes straight to ExtendIdentificationFragment, which
 * collects INN, SNILS and a document number. The activity owns the info menu item, whose
 * visibility each fragment sets on resume. On back press the activity asks the current fragment to
 * send what it has before leaving. Analytics calls run only when EXTRA_OPEN_FROM equals
 * PAYMENT_DECLINED.
 */
package ru.mw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import common.AccountRequestBuilder;
import ru.mw.analytics.Analytics;
import common.BaseSubscriber;
import common.BindingUtils;
import common.DateFormats;
import common.DateValue;
import common.FragmentAdditionalProfileLayoutBinding;
import common.FragmentInitialProfileLayoutBinding;
import common.IdentificationData;
import common.IdentificationFormHelper;
import common.IdentificationRequestFactory;
import common.IdentificationResponseVariables;
import common.IdentificationResult;
import common.IdentificationVariables;
import ru.mw.utils.MaskTextWatcher;
import common.ProfileLoader;
import common.ProfileUpdater;
import common.ProfileVariables;
import common.SchedulerProvider;
import common.SimpleContainerBinding;
import common.SubscriptionHandle;
import common.UiSchedulers;
import common.VerifiedProfileInfoDialogBinding;

import ru.mw.analytics.custom.QCADialogFragment;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiFragment;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.identification.ForceSendAdditionalIdentificationDataService;
import ru.mw.utils.Utils;

public class IdentificationActivity extends QiwiFragmentActivity {

    public static final Uri WALLET_EDIT_URI = Uri.parse("walletapp://settings/options/wallet/edit.action");

    SimpleContainerBinding binding;
    /**
     * Wanted visibility of the info menu item. It is kept apart from infoMenuItem because a
     * fragment may call setMenuVisible before the menu exists. It is saved under "vis" so it
     * survives recreation.
     */
    private boolean        menuVisible = true;
    /**
     * Created in the first onCreateOptionsMenu and null until then, which setMenuVisible checks
     * for.
     */
    private MenuItem       infoMenuItem;


    /**
     * Builds the first fragment from the launching intent. A profile extra wins over
     * identification variables, and the open-from marker is copied into the fragment's arguments
     * so its analytics checks can read it later.
     */
    @Override public void showInitialFragment() {
        MainIdentificationFragment identificationFragment;
        if (getIntent().hasExtra(MainIdentificationFragment.RESPONSE_VARIABLE_PROFILE)) {
            identificationFragment = MainIdentificationFragment.newInstanceFromProfile((ProfileVariables) getIntent().getSerializableExtra(MainIdentificationFragment.RESPONSE_VARIABLE_PROFILE));
        } else {
            identificationFragment = MainIdentificationFragment.newInstance((IdentificationVariables) getIntent().getSerializableExtra(MainIdentificationFragment.RESPONSE_VARIABLE), getIntent().getStringExtra(MainIdentificationFragment.EXTRA_PAYMENT_RESULT_TEXT));
        }
        if (getIntent().getStringExtra(MainIdentificationFragment.EXTRA_OPEN_FROM) != null) {
            // Both factory methods always set an arguments bundle, so getArguments is not null
            // here.
            identificationFragment.getArguments().putString(MainIdentificationFragment.EXTRA_OPEN_FROM, getIntent().getStringExtra(MainIdentificationFragment.EXTRA_OPEN_FROM));
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // Replace rather than add, so the container holds a single fragment.
        transaction.replace(R.id.payment_info, identificationFragment);
        // Allowing state loss lets this commit run even after state was saved; such a transaction
        // is lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.account_identification);
        this.binding = (SimpleContainerBinding) BindingUtils.setContentView(this, R.layout.simple_container);
        // Restores the saved menu visibility; on a fresh start menuVisible keeps its default of
        // true.
        if (savedInstanceState != null) {
            this.menuVisible = savedInstanceState.getBoolean("vis");
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("vis", this.menuVisible);
    }


    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        // The drawable resource id doubles as the menu item id. The findItem check stops the item
        // being added twice when the menu is rebuilt.
        if (menu.findItem(R.drawable.ic_info_outline_black_24dp) == null) {
            this.infoMenuItem = menu.add(0, R.drawable.ic_info_outline_black_24dp, 0, null);
            this.infoMenuItem.setIcon(R.drawable.ic_info_outline_black_24dp);
            // Applies any visibility a fragment asked for before the menu existed.
            this.infoMenuItem.setVisible(this.menuVisible);
            MenuItemCompat.setShowAsAction(this.infoMenuItem, 2);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Called by the fragments on resume: the main form shows the info item and the extended form
     * hides it. The value is recorded even when the item has not been created yet.
     */
    public void setMenuVisible(boolean visible) {
        this.menuVisible = visible;
        if (this.infoMenuItem != null) {
            this.infoMenuItem.setVisible(this.menuVisible);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.drawable.ic_info_outline_black_24dp) {
            // Opens InfoActivity with the identification advantages text parsed as HTML. Wallet
            // accounts get an extra paragraph appended; other accounts get an empty string.
            startActivity(new Intent(this, InfoActivity.class).putExtra("InfoActivity_extra_content", Html.fromHtml(new StringBuilder().append(getString(R.string.advantages_of_identification)).append(Utils.isWalletAccount(getAccount()) ? getString(R.string.wallet_bank_data_for_new_user_info) : "").toString())).putExtra("InfoActivity_extra_title", getString(R.string.identification_menu_item_title)));
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Before normal back handling, asks the visible fragment to send what it has. The main form
     * submits if its fields are valid; the extended form starts the background send service.
     * super.onBackPressed runs afterwards in every case.
     */
    @Override public void onBackPressed() {
        Fragment f1 = getSupportFragmentManager().findFragmentById(R.id.payment_info);
        if (f1 instanceof MainIdentificationFragment) {
            ((MainIdentificationFragment) f1).submitProfile();
        } else if (f1 instanceof ExtendIdentificationFragment) {
            ((ExtendIdentificationFragment) f1).forceSendData();
        }
        super.onBackPressed();
    }

    /**
     * Confirmation dialog shown after the first successful main-form submission. It shows either
     * the INN the server returned or the entered name, birth date and passport. Its positive
     * button either closes the flow or continues to the extended form.
     */
    public static class IdentificationDialog extends QCADialogFragment implements DialogInterface.OnClickListener {

        VerifiedProfileInfoDialogBinding binding;
        /**
         * Set in onCreateDialog from the inn argument and read in onClick. It decides both the
         * layout variant and what the positive button does.
         */
        private boolean innPresent;

        /**
         * Packs the entered data, the server INN and the account name into arguments, so the
         * dialog can be rebuilt from them after recreation.
         */
        public static IdentificationDialog newInstance(IdentificationData vars, String inn, String prvId) {

            Bundle args = new Bundle();
            args.putSerializable("vars", vars);
            args.putString(MainIdentificationFragment.NODE_INN, inn);
            args.putString("account", prvId);
            IdentificationDialog fragment = new IdentificationDialog();
            fragment.setShowsDialog(true);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Uses this instance's hashCode as the tag. Any fragment already under that tag is removed
         * in the same transaction before this one is added, so the same instance is not added
         * twice.
         */
        public void show(FragmentManager manager) {
            FragmentTransaction transaction = manager.beginTransaction();
            final Fragment f = manager.findFragmentByTag(String.valueOf(hashCode()));
            if (f != null) {
                transaction.remove(f);
            }
            transaction.add(this, String.valueOf(hashCode()));
            transaction.commitAllowingStateLoss();
        }

        @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            this.binding = (VerifiedProfileInfoDialogBinding) BindingUtils.inflate(getActivity().getLayoutInflater(), R.layout.verified_profile_info_dialog, null, false);

            IdentificationData vars = (IdentificationData) getArguments().getSerializable("vars");
            String inn = getArguments().getString(MainIdentificationFragment.NODE_INN);
            // A null or empty inn counts as absent. Example: inn "" hides the INN title and INN
            // rows and shows the full name, birth date and passport rows with the matching title
            // and body.
            innPresent = !TextUtils.isEmpty(inn);

            binding.innTitle.setVisibility(innPresent ? View.VISIBLE : View.GONE);
            binding.fullNameLabel.setVisibility(innPresent ? View.GONE : View.VISIBLE);
            binding.fullName.setVisibility(innPresent ? View.GONE : View.VISIBLE);
            binding.birthDateLabel.setVisibility(innPresent ? View.GONE : View.VISIBLE);
            binding.birthDate.setVisibility(innPresent ? View.GONE : View.VISIBLE);
            binding.passportLabel.setVisibility(innPresent ? View.GONE : View.VISIBLE);
            binding.passport.setVisibility(innPresent ? View.GONE : View.VISIBLE);
            binding.innLabel.setVisibility(innPresent ? View.VISIBLE : View.GONE);
            binding.inn.setVisibility(innPresent ? View.VISIBLE : View.GONE);
            builder.setTitle(innPresent ? R.string.account_info_dialog_title_inn : R.string.account_info_dialog_title_wo_inn);
            binding.message.setText(innPresent ? R.string.account_info_dialog_body_inn : R.string.account_info_dialog_body_wo_inn);

            if (innPresent) {
                binding.inn.setText(inn);
            } else {
                // Full name is built as last, first, middle joined by single spaces; a null part
                // is printed as "null" by string concatenation.
                binding.fullName.setText(vars.getLastName() + " " + vars.getFirstName() + " " + vars.getMiddleName());
                binding.birthDate.setText(vars.getBirthDate());
                binding.passport.setText(vars.getPassport());
            }

            builder.setView(binding.getRoot());

            // Both buttons send their clicks to onClick below; the labels are referenced by raw
            // resource id.
            builder.setPositiveButton(2131362123, this);
            builder.setNegativeButton(2131361849, this);

            return builder.create();
        }

        @Override public void onClick(DialogInterface dialog, int which) {

            if (which == DialogInterface.BUTTON_POSITIVE) {
                // An INN is already known, so this marks the profile as changed at application
                // level and closes the whole activity.
                if (innPresent) {
                    ((QiwiApplication) getActivity().getApplication()).setProfileChanged(true);
                    getActivity().finish();
                } else {
                    // Without an INN, the form is replaced by the extended fragment and the change
                    // is pushed on the back stack, so back returns to the main form.
                    ExtendIdentificationFragment e = ExtendIdentificationFragment.newInstance((IdentificationData) getArguments().getSerializable("vars"), getArguments().getString(MainIdentificationFragment.NODE_INN));
                    getFragmentManager().beginTransaction().replace(R.id.payment_info, e).addToBackStack("tag").commit();
                }
            } else {
                // The negative button only closes the dialog and leaves the main form in place.
                dismiss();
            }
        }
    }

    /**
     * Second form of the flow, for INN, SNILS and passport number, laid out as three tabs. The
     * submit button sends a request and closes the activity on success. Back press instead hands
     * the entered data to a background service through forceSendData.
     */
    public static class ExtendIdentificationFragment extends QiwiFragment implements View.OnFocusChangeListener {

        /**
         * The masks are static, so the same watcher objects are attached to the inputs of every
         * instance of this fragment.
         */
        private static final MaskTextWatcher INN_MASK = new MaskTextWatcher("dddddddddddd");
        private static final MaskTextWatcher SNILS_MASK = new MaskTextWatcher("ddd-ddd-ddd dd");
        private static final MaskTextWatcher PASSPORT_MASK = new MaskTextWatcher("dddddd dddddddddd");
        FragmentAdditionalProfileLayoutBinding binding;
        /**
         * Data carried over from the main form. The three entered values are written into it just
         * before either send path.
         */
        private IdentificationData profileVars;
        /**
         * INN returned by the server; when not null it is preferred over the INN in profileVars
         * when filling the field.
         */
        private String             inn;
        /**
         * Stores the data under the same keys the main fragment uses. retainInstance keeps this
         * fragment object, and so profileVars, across configuration changes.
         */
        public static ExtendIdentificationFragment newInstance(@NonNull IdentificationData vars, String inn) {
            ExtendIdentificationFragment fragment = new ExtendIdentificationFragment();
            Bundle extras = new Bundle();
            extras.putSerializable(MainIdentificationFragment.RESPONSE_VARIABLE_PROFILE, vars);
            extras.putSerializable(MainIdentificationFragment.NODE_INN, inn);
            fragment.setArguments(extras);
            fragment.setRetainInstance(true);
            return fragment;
        }

        /**
         * Registered on all three inputs but empty, so this form records no field-edit analytics.
         */
        @Override public void onFocusChange(View v, boolean hasFocus) {

        }

        private void showPaymentError(String msg) {
            // A missing EXTRA_OPEN_FROM value compares unequal to PAYMENT_DECLINED, so nothing is
            // tracked in that case.
            if (MainIdentificationFragment.PAYMENT_DECLINED.equals(getArguments().getString(MainIdentificationFragment.EXTRA_OPEN_FROM))) {
                Analytics.getInstance().trackError(getActivity(), -1, msg);
            }
        }

        @Override public void onRetry() {

        }

        @Override public void onAccountLoaded() {

        }

        @Override
        protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Each mask is attached before its field's initial setText, so the prefilled value
            // also passes through the mask.
            this.binding = (FragmentAdditionalProfileLayoutBinding) BindingUtils.inflate(inflater, R.layout.fragment_additional_profile_layout, container, false);
            this.profileVars = (IdentificationData) getArguments().getSerializable(MainIdentificationFragment.RESPONSE_VARIABLE_PROFILE);
            this.inn = getArguments().getString(MainIdentificationFragment.NODE_INN);
            this.binding.innInput.addTextChangedListener(INN_MASK);
            // A non-null server INN wins over the INN in the carried data.
            this.binding.innInput.setText(inn != null ? inn : this.profileVars.getInn());
            // The tag holds the field's label string.
            this.binding.innInput.setTag(getString(R.string.tax_payer_number));
            this.binding.innInput.setOnFocusChangeListener(this::onFocusChange);
            this.binding.snilsInput.addTextChangedListener(SNILS_MASK);
            this.binding.snilsInput.setText(this.profileVars.getSnils());
            this.binding.snilsInput.setTag(getString(R.string.snils));
            this.binding.snilsInput.setOnFocusChangeListener(this::onFocusChange);
            this.binding.passportInput.addTextChangedListener(PASSPORT_MASK);
            this.binding.passportInput.setText(this.profileVars.getDocumentNumber());
            this.binding.passportInput.setTag(getString(R.string.passport));
            this.binding.passportInput.setOnFocusChangeListener(this::onFocusChange);
            this.binding.passportInput.setSingleLine();
            this.binding.description.setText(Html.fromHtml(getString(R.string.check_and_complete_data)));
            TabHost tabHost = (TabHost) this.binding.getRoot().findViewById(android.R.id.tabhost);
            // setup() must run before addTab on a TabHost found in a layout; each tab's content is
            // an existing child view of the host.
            tabHost.setup();
            TabHost.TabSpec tab1 = tabHost.newTabSpec("tag1");
            tab1.setContent(R.id.tab1);
            tab1.setIndicator(getString(R.string.tax_payer_number));
            tabHost.addTab(tab1);
            TabHost.TabSpec tab2 = tabHost.newTabSpec("tag2");
            tab2.setContent(R.id.tab2);
            tab2.setIndicator(getString(R.string.snils));
            tabHost.addTab(tab2);
            TabHost.TabSpec tab3 = tabHost.newTabSpec("tag3");
            tab3.setContent(R.id.tab3);
            tab3.setIndicator(getString(R.string.passport));
            tabHost.addTab(tab3);
            // Restores the tab saved in onSaveInstanceState, falling back to the first tab (INN)
            // on a fresh start or when no value was saved.
            if (savedInstanceState != null) {
                tabHost.setCurrentTab(savedInstanceState.getInt("tab_number", 0));
            } else {
                tabHost.setCurrentTab(0);
            }
            // Title is set by raw resource id. The up indicator is set to 0, which the action bar
            // treats as the theme default, while the main form sets a back arrow.
            getActivity().setTitle(2131363085);
            ((QiwiFragmentActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(0);
            setupSupportButton();
            setupSubmitButton();
            return this.binding.getRoot();
        }

        @Override public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // The tab is saved only while the view exists; otherwise nothing is stored and
            // restoring falls back to tab 0.
            if (getView() != null) {
                outState.putInt("tab_number", ((TabHost) getView().findViewById(android.R.id.tabhost)).getCurrentTab());
            }
        }

        @Override public void onResume() {
            super.onResume();
            // Refreshes the account and hides the activity's info menu item while this form is
            // shown.
            refreshAccount();
            ((IdentificationActivity) getActivity()).setMenuVisible(false);
        }

        public void setupSupportButton() {
            // Dials a fixed support number through ACTION_VIEW with a tel URI.
            this.binding.supportButton.setOnClickListener(view -> startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("tel:8 800 555-01-00"))));
        }

        public void setupSubmitButton() {
            this.binding.submitButton.setOnClickListener(view -> {
                // Validates with visible errors first; sendIdentification validates again for
                // non-wallet accounts before sending.
                if (validateFields(true)) {
                    sendIdentification();
                }
            });
        }


        /**
         * Sorts each of the three documents into empty (the ...Error flag), filled but failing its
         * check (the ...Regex flag), or valid. The method then passes if at least one document is
         * valid. Example: empty INN, valid SNILS and a bad passport return true, and no format
         * message appears, because another document is valid.
         */
        private boolean validateFields(boolean needShowError) {
            boolean isInnError = false;
            boolean isInnRegex = false;
            boolean isSnilsError = false;
            boolean isSnilsRegex = false;
            boolean isPassportError = false;
            boolean isPassportRegex = false;
            String inn = this.binding.innInput.getText().toString();
            if (TextUtils.isEmpty(inn)) {
                isInnError = true;
            } else if (Utils.isWalletAccount(getAccount()) && !Utils.isValidByType(inn, "inn")) {
                isInnRegex = true;
            } else if (!Utils.isValidInn(inn)) {
                isInnRegex = true;
            }

            String snils = this.binding.snilsInput.getText().toString();
            if (TextUtils.isEmpty(snils)) {
                isSnilsError = true;
            } else if (Utils.isWalletAccount(getAccount()) && !Utils.isValidByType(snils, "snils")) {
                isSnilsRegex = true;
            } else if (!Utils.isValidSnils(snils)) {
                isSnilsRegex = true;
            }

            String passport = this.binding.passportInput.getText().toString();
            if (TextUtils.isEmpty(passport)) {
                isPassportError = true;
            } else if (!Utils.isValidDocumentNumber(passport)) {
                isPassportRegex = true;
            }

            // The "empty" messages appear only when all three documents are empty.
            if (isInnError && isSnilsError && isPassportError && needShowError) {
                this.binding.innInput.setError(getString(R.string.identification_profile_inn_empty));
                this.binding.snilsInput.setError(getString(R.string.identification_profile_snils_empty));
                this.binding.passportInput.setError(getString(R.string.identification_profile_passport_empty));
            }
            // Shows the INN format error only when the INN is filled but invalid and neither SNILS
            // nor passport is valid. The two blocks below apply the same rule to their own fields.
            if (needShowError && !(isInnError || !isInnRegex || (!isSnilsError && !isSnilsRegex) || (!isPassportError && !isPassportRegex))) {
                this.binding.innInput.setError(getString(R.string.identification_profile_inn_invalid));
                showPaymentError(getString(R.string.identification_profile_inn_invalid));
            }
            if (needShowError && !(isSnilsError || !isSnilsRegex || (!isInnError && !isInnRegex) || (!isPassportError && !isPassportRegex))) {
                this.binding.snilsInput.setError(getString(R.string.identification_profile_snils_invalid));
                showPaymentError(getString(R.string.identification_profile_snils_invalid));
            }
            if (needShowError && !(isPassportError || !isPassportRegex || (!isInnError && !isInnRegex) || (!isSnilsError && !isSnilsRegex))) {
                this.binding.passportInput.setError(getString(R.string.identification_profile_passport_invalid));
                showPaymentError(getString(R.string.identification_profile_passport_invalid));
            }
            // All three empty always fails, whether or not errors were shown.
            if (isInnError && isSnilsError && isPassportError) {
                return false;
            }
            // at least one of the documents has to be filled in correctly
            return (!isInnError && !isInnRegex) || (!isSnilsError && !isSnilsRegex) || (!isPassportError && !isPassportRegex);
        }

        /**
         * Back-press path. Wallet accounts skip validation. Other accounts need at least one valid
         * document; otherwise nothing is sent and no errors are shown.
         */
        public void forceSendData() {
            if (!Utils.isWalletAccount(getAccount()) && !validateFields(false)) {
                return;
            }

            // The current text of all three inputs, empty or not, overwrites the carried values.
            this.profileVars.setInn(this.binding.innInput.getText().toString());
            this.profileVars.setSnils(this.binding.snilsInput.getText().toString());
            this.profileVars.setDocumentNumber(this.binding.passportInput.getText().toString());
            // The data and account go to a started service rather than a request owned by this
            // fragment; the extra keys must match what that service reads.
            Intent intent = new Intent(getActivity(), ForceSendAdditionalIdentificationDataService.class);
            intent.putExtra("ire", this.profileVars);
            intent.putExtra("account", getAccount());

            getActivity().startService(intent);
        }

        public void sendIdentification() {
            // Non-wallet accounts are validated again with errors shown. On failure the activity
            // result is set to RESULT_CANCELED and nothing is sent.
            if (!Utils.isWalletAccount(getAccount()) && !validateFields(true)) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setResult(Activity.RESULT_CANCELED);
                }
                return;
            }

            this.profileVars.setInn(this.binding.innInput.getText().toString());
            this.profileVars.setSnils(this.binding.snilsInput.getText().toString());
            this.profileVars.setDocumentNumber(this.binding.passportInput.getText().toString());


            // The request is built for the activity's account from the identification factory and
            // profileVars, with no response-variables object.
            ProgressFragment progressFragment = ProgressFragment.newInstance(new AccountRequestBuilder(((QiwiFragmentActivity) getActivity()).getAccount(), getActivity()).build(new IdentificationRequestFactory(), this.profileVars, null));

            progressFragment.setListener(new ProgressFragment.ProgressListener() {
                @Override
                public void onSuccess(IdentificationResult connectionResult) {
                    // getActivity can be null if the fragment was detached before the request
                    // finished, so each use is guarded.
                    Activity activity = getActivity();
                    if (activity != null) {
                        // Asks ProfileUpdater to update the account's profile, then pops the back
                        // stack and finishes the activity.
                        new ProfileUpdater().create().update(getAccount(), activity.getApplication());
                        activity.setResult(Activity.RESULT_CANCELED);
                    }
                    if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                    if (activity != null) {
                        activity.finish();
                    }

                }

                @Override
                public void onError(IdentificationResult connectionResult, Exception ex) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_CANCELED);
                    }
                }
            });

            progressFragment.show(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * First form of the flow. It is prefilled from ProfileVariables or IdentificationVariables,
     * or, when neither was passed, from a profile loaded once the account is ready. Next validates
     * with errors shown and sends; back press validates silently through submitProfile.
     */
    public static class MainIdentificationFragment extends QiwiFragment implements View.OnFocusChangeListener, ErrorDialog.ErrorDialogListener {

        /**
         * Argument and intent-extra keys shared with the activity and the other fragment.
         * PAYMENT_DECLINED is the EXTRA_OPEN_FROM value that turns on analytics tracking.
         */
        public static final String RESPONSE_VARIABLE_PROFILE = "response_variables_profile";
        public static final String RESPONSE_VARIABLE = "response_variables_identification";
        public static final String NODE_INN = "inn";
        public static final String EXTRA_PAYMENT_RESULT_TEXT = "payment_result_text";
        public static final String EXTRA_OPEN_FROM = "open_from";
        public static final String PAYMENT_DECLINED = "PaymentDeclinedDialog";
        /**
         * Profile-load subscription created in onAccountLoaded; unsubscribed in onDestroy if still
         * active.
         */
        private SubscriptionHandle subscription;
        /**
         * One instance is attached to all five inputs, so an edit in any of them clears the error
         * shown on every field.
         */
        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                MainIdentificationFragment.this.binding.nameInput.setError(null);
                MainIdentificationFragment.this.binding.middleNameInput.setError(null);
                MainIdentificationFragment.this.binding.surnameInput.setError(null);
                MainIdentificationFragment.this.binding.passportInput.setError(null);
                MainIdentificationFragment.this.binding.birthDateInput.setError(null);
            }
        };
        FragmentInitialProfileLayoutBinding binding;
        private IdentificationVariables identificationVars;
        /**
         * True until the first successful Next submission, and saved in instance state. It decides
         * whether the confirmation dialog is shown or the extended form opens directly.
         */
        private boolean isFirst = true;
        private ProfileVariables profileVars;

        /**
         * Stores only identification variables and the payment text. fillFields prefers profile
         * data whenever both kinds are present.
         */
        public static MainIdentificationFragment newInstance(IdentificationVariables vars, String paymentResultText) {
            MainIdentificationFragment fragment = new MainIdentificationFragment();
            Bundle extras = new Bundle();
            extras.putSerializable(RESPONSE_VARIABLE, vars);
            extras.putString(EXTRA_PAYMENT_RESULT_TEXT, paymentResultText);
            fragment.setArguments(extras);
            fragment.setRetainInstance(true);
            return fragment;
        }

        public static MainIdentificationFragment newInstanceFromProfile(ProfileVariables vars) {
            MainIdentificationFragment fragment = new MainIdentificationFragment();
            Bundle extras = new Bundle();
            extras.putSerializable(RESPONSE_VARIABLE_PROFILE, vars);
            fragment.setArguments(extras);
            fragment.setRetainInstance(true);
            return fragment;
        }

        private void showPaymentError(String msg) {
            if (PAYMENT_DECLINED.equals(getArguments().getString(EXTRA_OPEN_FROM))) {
                Analytics.getInstance().trackError(getActivity(), -1, msg);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean("isFirst", this.isFirst);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Either field may end up null; createContentView hides the form table when both are.
            if (getArguments() != null) {
                this.identificationVars = (IdentificationVariables) getArguments().getSerializable(RESPONSE_VARIABLE);
                this.profileVars = (ProfileVariables) getArguments().getSerializable(RESPONSE_VARIABLE_PROFILE);
            }
        }

        @Override
        public void onDestroy() {
            // Unsubscribes only a subscription that exists and is still active.
            if (!(this.subscription == null || this.subscription.isUnsubscribed())) {
                this.subscription.unsubscribe();
            }
            super.onDestroy();
        }

        @Override
        protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            this.binding = (FragmentInitialProfileLayoutBinding) BindingUtils.inflate(inflater, R.layout.fragment_initial_profile_layout, container, false);

            if (savedInstanceState != null) {
                // Restores isFirst so a recreated fragment does not show the confirmation dialog a
                // second time.
                this.isFirst = savedInstanceState.getBoolean("isFirst");
            }

            // With no data yet, the table stays hidden until onAccountLoaded loads a profile and
            // calls fillFields.
            if (this.identificationVars == null && this.profileVars == null) {
                this.binding.getRoot().findViewById(R.id.profile_table).setVisibility(View.GONE);
            } else {
                fillFields(this.binding.getRoot());
            }

            setupNextButton();
            setupCallButton();
            return this.binding.getRoot();
        }

        /**
         * Shows the standard table, hides the wallet table and writes the prefill values. Only
         * then are the pattern, mask and error-clearing watchers attached, so the prefill text is
         * neither rolled back nor reformatted.
         */
        private void fillFields(View view) {
            String birthdate;
            view.findViewById(R.id.profile_table).setVisibility(View.VISIBLE);
            view.findViewById(R.id.profile_table_wallet).setVisibility(View.GONE);
            this.binding.surnameInput.setSingleLine();
            this.binding.nameInput.setSingleLine();
            this.binding.middleNameInput.setSingleLine();
            // Both watchers accept up to 50 characters from the listed ranges plus hyphen and
            // whitespace. Empty text also matches, so a field can be cleared.
            TextWatcher nameEditor = new PatternTextWatcher("[\u0410-\u042f\u0430-\u044f\u0451\u0401\\-\\s]{0,50}");
            TextWatcher midNameEditor = new PatternTextWatcher("[\u0410-\u042f\u0430-\u044f\u0451\u0401\\-\\s]{0,50}");
            if (this.profileVars != null) {
                this.binding.surnameInput.setText(this.profileVars.getLastName());
                this.binding.nameInput.setText(this.profileVars.getFirstName());
                this.binding.middleNameInput.setText(this.profileVars.getMiddleName());

                // The local named birthdate holds the passport string here. Ten or more characters
                // become groups of 2, 2 and 6 from the first ten only: "4510123456" gives "45 10
                // 123456".
                birthdate = this.profileVars.getPassport();
                if (!TextUtils.isEmpty(birthdate) && birthdate.length() > 9) {
                    this.binding.passportInput.setText(new StringBuilder().append(birthdate.substring(0, 2)).append(" ").append(birthdate.substring(2, 4)).append(" ").append(birthdate.substring(4, 10)));
                } else if (!TextUtils.isEmpty(birthdate) && birthdate.length() == 9) {
                    this.binding.passportInput.setText(new StringBuilder().append(birthdate.substring(0, 2)).append(" ").append(birthdate.substring(2, 4)).append(" ").append(birthdate.substring(4, 9)));
                }

                if (this.profileVars.getBirthDate() != null) {
                    // The profile birth date is formatted as dd.MM.yyyy, the same pattern
                    // validateFields parses.
                    this.binding.birthDateInput.setText(new SimpleDateFormat("dd.MM.yyyy").format(this.profileVars.getBirthDate()));
                }
            } else if (this.identificationVars != null) {
                this.binding.surnameInput.setText(this.identificationVars.getLastName());
                this.binding.nameInput.setText(this.identificationVars.getFirstName());
                this.binding.middleNameInput.setText(this.identificationVars.getMiddleName());

                birthdate = this.identificationVars.getPassport();
                // Only ten or more characters are handled here; a nine-character passport from
                // identification variables is not prefilled.
                if (!TextUtils.isEmpty(birthdate) && birthdate.length() > 9) {
                    this.binding.passportInput.setText(new StringBuilder().append(birthdate.substring(0, 2)).append(" ").append(birthdate.substring(2, 4)).append(" ").append(birthdate.substring(4, 10)));
                }
                if (!TextUtils.isEmpty(this.identificationVars.getBirthDate())) {
                    // The identification birth date is already a string and is used as is.
                    this.binding.birthDateInput.setText(this.identificationVars.getBirthDate());
                }


            }
            // The same midNameEditor instance is attached to both surname and middle name, so
            // those two fields share its saved previous text and editing flag.
            this.binding.surnameInput.addTextChangedListener(midNameEditor);
            this.binding.nameInput.addTextChangedListener(nameEditor);
            this.binding.middleNameInput.addTextChangedListener(midNameEditor);
            this.binding.birthDateInput.addTextChangedListener(new MaskTextWatcher("dd.dd.dddd"));
            this.binding.passportInput.addTextChangedListener(new MaskTextWatcher("dd dd dddddd"));

            this.binding.surnameInput.addTextChangedListener(this.textWatcher);
            this.binding.nameInput.addTextChangedListener(this.textWatcher);
            this.binding.middleNameInput.addTextChangedListener(this.textWatcher);
            this.binding.birthDateInput.addTextChangedListener(this.textWatcher);
            this.binding.passportInput.addTextChangedListener(this.textWatcher);

            this.binding.hint.setText(Html.fromHtml(getString(R.string.check_and_fill_data)));
            // LinkMovementMethod makes the links in the HTML hint tappable.
            this.binding.hint.setLinksClickable(true);
            this.binding.hint.setMovementMethod(new LinkMovementMethod());
            getActivity().setTitle(R.string.identification_menu_item_title);
            ((QiwiFragmentActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        }

        @Override
        public void onResume() {
            // Shows the info menu item again, since the extended form hides it. It also picks
            // header and phone label texts for wallet or regular accounts, the same choice
            // onAccountLoaded makes.
            super.onResume();
            refreshAccount();
            ((IdentificationActivity) getActivity()).setMenuVisible(true);
            boolean isWallet = Utils.isWalletAccount(getAccount());
            if (isWallet) {
                this.binding.header.setText(R.string.wallet_bank_data_for_new_user);
                this.binding.phoneButton.setText(R.string.wallet_bank_phone_number);
            } else {
                this.binding.header.setText(2131362464);
                this.binding.phoneButton.setText(R.string.support_phone_number);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Records a field edit using the view's tag when focus leaves the field, only in the
            // payment-declined flow.
            if (!hasFocus && PAYMENT_DECLINED.equals(getArguments().getString(EXTRA_OPEN_FROM))) {
                Analytics.getInstance().trackFieldEdited(getActivity(), (String) v.getTag());
            }
        }

        /**
         * Returns false when the digits hold six identical characters in a row or one of the
         * ascending runs listed below. Example: "4510111111" fails at index 4, where six '1'
         * characters start. "4510123456" fails on "123456", and "4510192837" passes. Input shorter
         * than six characters skips the loop and cannot contain a run, so it returns true.
         */
        private boolean hasNoSimpleSequence(String code) {
            // The bound stops at the last index with six characters left. The inner loop compares
            // the next five with charAt(i) and stops at the first mismatch.
            for (int i = 0; i < code.length() - 5; i++) {
                boolean rez = true;
                char c = code.charAt(i);
                for (int j = i + 1; j < Math.min(i + 6, code.length()) && rez; j++) {
                    rez = c == code.charAt(j);
                }

                if (rez) {
                    return false;
                }
            }

            return (code.contains("123456") || code.contains("234567") || code.contains("345678") || code.contains("456789") || code.contains("567890") ? false : true);
        }

        /**
         * Back-press path, validating without showing field errors. If valid, it sends the data
         * with whitespace stripped from the passport and finishes with RESULT_CANCELED whether the
         * request succeeds or fails. If invalid, it finishes at once without sending.
         */
        private void submitProfile() {
            if (validateFields(false)) {

                IdentificationData dataToProceed = new IdentificationData();
                dataToProceed.setLastName(this.binding.surnameInput.getText().toString());
                dataToProceed.setFirstName(this.binding.nameInput.getText().toString());
                dataToProceed.setMiddleName(this.binding.middleNameInput.getText().toString());
                dataToProceed.setPassport(this.binding.passportInput.getText().toString().replaceAll("\\s", ""));
                dataToProceed.setBirthDate(this.binding.birthDateInput.getText().toString());


                ProgressFragment progressFragment = ProgressFragment.newInstance(new AccountRequestBuilder(((QiwiFragmentActivity) getActivity()).getAccount(), getActivity()).build(new IdentificationRequestFactory(), dataToProceed, null));
                progressFragment.setListener(new ProgressFragment.ProgressListener() {
                    @Override
                    public void onSuccess(IdentificationResult connectionResult) {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(IdentificationResult connectionResult, Exception ex) {
                        getActivity().setResult(Activity.RESULT_CANCELED);
                        getActivity().finish();
                    }
                });
                progressFragment.show(getActivity().getSupportFragmentManager());

            } else {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        }

        /**
         * Checks the fields in the order name, surname, middle name, birth date, passport. With
         * needShowError true, the first failure gets its message, focus and analytics and returns
         * false at once. With false, a failure only clears valid and checking goes on.
         */
        private boolean validateFields(boolean needShowError) {
            boolean valid = true;

            String inputName = this.binding.nameInput.getText().toString();
            // Validation needs 1 to 50 characters, unlike the watchers' 0 to 50, so a field
            // cleared to empty fails here.
            if (TextUtils.isEmpty(inputName) || !inputName.matches("[\u0410-\u042f\u0430-\u044f\u0451\u0401\\-\\s]{1,50}")) {
                valid = false;
                if (needShowError) {
                    this.binding.nameInput.setError(getString(R.string.wallet_name_error));
                    this.binding.nameInput.requestFocus();
                    showPaymentError(getString(R.string.wallet_name_error));
                    return false;
                }
            }

            String inputSurname = this.binding.surnameInput.getText().toString();
            if (TextUtils.isEmpty(inputSurname) || !inputSurname.matches("[\u0410-\u042f\u0430-\u044f\u0451\u0401\\-\\s]{1,50}")) {
                valid = false;
                if (needShowError) {
                    this.binding.surnameInput.setError(getString(R.string.wallet_surname_error));
                    this.binding.surnameInput.requestFocus();
                    showPaymentError(getString(R.string.wallet_surname_error));
                    return false;
                }
            }

            String inputSecondName = this.binding.middleNameInput.getText().toString();
            if (TextUtils.isEmpty(inputSecondName) || !inputSecondName.matches("[\u0410-\u042f\u0430-\u044f\u0451\u0401\\-\\s]{1,50}")) {
                valid = false;
                if (needShowError) {
                    this.binding.middleNameInput.setError(getString(R.string.wallet_second_name_error));
                    this.binding.middleNameInput.requestFocus();
                    showPaymentError(getString(R.string.wallet_second_name_error));
                    return false;
                }
            }

            String inputBirthDate = this.binding.birthDateInput.getText().toString();
            // The pattern needs day 1–31 and month 1–12, each with an optional leading zero, and a
            // year from 1900 to 2099. Example: "31.12.1985" matches and "31.12.1885" does not.
            Boolean validBirthdate = Boolean.valueOf((TextUtils.isEmpty(inputBirthDate) || !inputBirthDate.matches("(0?[1-9]|[12][0-9]|3[01]).(0?[1-9]|1[012]).((19|20)\\d{2})")) ? false : true);

            if (validBirthdate.booleanValue()) {
                try {

                    DateValue getPlaceBirthDate = DateFormats.forPattern("dd.MM.yyyy").parse(inputBirthDate);
                    // Accepts a birth date strictly between 90 and 14 years before today. Example:
                    // a date ten years ago gets the out-of-range message.
                    DateValue dateFrom = new DateValue().minusYears(90);
                    DateValue dateTo = new DateValue().minusYears(14);
                    // A date later than tomorrow is turned into a ParseException, so it gets the
                    // general birth-date message instead of the range message.
                    if (getPlaceBirthDate.isAfter(new DateValue().plusDays(1))) {
                        throw new ParseException("date in the future", 0);
                    }

                    validBirthdate = Boolean.valueOf(getPlaceBirthDate.isAfter(dateFrom) && getPlaceBirthDate.isBefore(dateTo));
                    if (!validBirthdate.booleanValue()) {
                        valid = false;
                        if (needShowError) {
                            this.binding.birthDateInput.setError(getString(R.string.identification_birthdate_err_out_of_date_range));
                            this.binding.birthDateInput.requestFocus();
                            showPaymentError(getString(R.string.identification_birthdate_err_out_of_date_range));
                            return false;
                        }
                    }
                } catch (ParseException exc) {

                    valid = false;
                    if (needShowError) {
                        this.binding.birthDateInput.setError(getString(R.string.identification_birthdate_err));
                        this.binding.birthDateInput.requestFocus();
                        showPaymentError(getString(R.string.identification_birthdate_err));
                        return false;
                    }
                }

                String inputPassportNumber = this.binding.passportInput.getText().toString();
                // The form id for the account is compared with a fixed resource id. When they are
                // equal the last passport group may hold five or six digits, otherwise exactly
                // six, and the error text differs to match.
                int passportSeriesLength = IdentificationFormHelper.getInstance(getActivity()).getFormId(getAccount());
                boolean is18CurrencyForm = 2131820609 == passportSeriesLength;
                if (TextUtils.isEmpty(inputPassportNumber)) {
                    valid = false;
                    if (needShowError) {
                        this.binding.passportInput.setError(getString(R.string.identification_passport_empty));
                        this.binding.passportInput.requestFocus();
                        showPaymentError(getString(R.string.identification_passport_empty));
                        return false;
                    }
                } else if ((!is18CurrencyForm && !inputPassportNumber.matches("\\d{2} \\d{2} \\d{6}")) || (is18CurrencyForm && !inputPassportNumber.matches("\\d{2} \\d{2} \\d{5,6}"))) {
                    valid = false;
                    if (needShowError) {
                        this.binding.passportInput.setError(is18CurrencyForm ? getString(R.string.identification_passport_invalid2) : getString(R.string.identification_passport_invalid));
                        this.binding.passportInput.requestFocus();
                        showPaymentError(is18CurrencyForm ? getString(R.string.identification_passport_invalid2) : getString(R.string.identification_passport_invalid));
                        return false;
                    }
                } else if (!hasNoSimpleSequence(inputPassportNumber.replaceAll("\\s", ""))) {
                    valid = false;
                    if (needShowError) {
                        this.binding.passportInput.setError(is18CurrencyForm ? getString(R.string.identification_passport_invalid2) : getString(R.string.identification_passport_invalid));
                        this.binding.passportInput.requestFocus();
                        showPaymentError(is18CurrencyForm ? getString(R.string.identification_passport_invalid2) : getString(R.string.identification_passport_invalid));
                        return false;
                    }
                }
                // Returns the collected flag, which is false if an earlier name check failed while
                // errors were hidden.
                return valid;
            }

            // Reached only when the birth date text is empty or fails its pattern. Here the
            // message is set whatever needShowError is, and the passport is never checked.
            this.binding.birthDateInput.setError(getString(R.string.identification_birthdate_err));
            this.binding.birthDateInput.requestFocus();
            showPaymentError(getString(R.string.identification_birthdate_err));
            return false;
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onAccountLoaded() {
            boolean isWallet = Utils.isWalletAccount(getAccount());
            if (isWallet) {
                this.binding.header.setText(R.string.wallet_bank_data_for_new_user);
                this.binding.phoneButton.setText(R.string.wallet_bank_phone_number);
            } else {
                this.binding.header.setText(2131362464);
                this.binding.phoneButton.setText(R.string.support_phone_number);
            }
            if (this.identificationVars == null && this.profileVars == null) {
                this.subscription = ProfileLoader.load(getAccount(), getActivity().getApplicationContext()).subscribeOn(SchedulerProvider.io()).observeOn(UiSchedulers.mainThread()).subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onProfileLoaded((ProfileVariables) o);

                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorDialog errorDialog = ErrorDialog.newInstance(e);
                        errorDialog.setListener(MainIdentificationFragment.this);
                        errorDialog.show(MainIdentificationFragment.this.getFragmentManager());
                    }

                    // Stores the profile both in the arguments and in the field, and fills the
                    // current view if one exists; with no view, createContentView later fills it
                    // from profileVars.
                    public void onProfileLoaded(ProfileVariables vars) {
                        Bundle arguments = getArguments();
                        if (arguments == null) {
                            arguments = new Bundle();
                        }

                        arguments.putSerializable(MainIdentificationFragment.RESPONSE_VARIABLE_PROFILE, vars);
                        profileVars = vars;
                        if (getView() != null) {
                            fillFields(getView());
                        }
                    }
                });
            }
        }

        @Override
        public void onErrorDialogDismissed(ErrorDialog dialog) {
            getActivity().finish();
        }

        public void setupNextButton() {
            this.binding.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Proceeds only when every field passes validation with errors shown.
                    if (MainIdentificationFragment.this.validateFields(true)) {

                        final IdentificationData dataToProceed = new IdentificationData();
                        dataToProceed.setLastName(MainIdentificationFragment.this.binding.surnameInput.getText().toString());
                        dataToProceed.setFirstName(MainIdentificationFragment.this.binding.nameInput.getText().toString());
                        dataToProceed.setMiddleName(MainIdentificationFragment.this.binding.middleNameInput.getText().toString());
                        // The passport is sent with its group spaces removed, e.g. "45 10 123456"
                        // as "4510123456".
                        dataToProceed.setPassport(MainIdentificationFragment.this.binding.passportInput.getText().toString().replaceAll("\\s", ""));
                        dataToProceed.setBirthDate(MainIdentificationFragment.this.binding.birthDateInput.getText().toString());

                        // The INN is copied only when longer than nine characters: a 10- or
                        // 12-character value is sent and a 9-character one is dropped.
                        // Identification variables supply only the INN; profile data also supplies
                        // document number and SNILS when they are not empty.
                        if (MainIdentificationFragment.this.identificationVars != null) {
                            String passportIssuer = MainIdentificationFragment.this.identificationVars.getInn();
                            if (!(passportIssuer == null || passportIssuer.length() <= 9)) {
                                dataToProceed.setInn(passportIssuer);
                            }
                        } else {
                            if (MainIdentificationFragment.this.profileVars != null) {
                                String passportIssuer2 = MainIdentificationFragment.this.profileVars.getInn();
                                if (!(passportIssuer2 == null || passportIssuer2.length() <= 9)) {
                                    dataToProceed.setInn(passportIssuer2);
                                }
                                if (!TextUtils.isEmpty(MainIdentificationFragment.this.profileVars.getDocumentNumber())) {
                                    dataToProceed.setDocumentNumber(MainIdentificationFragment.this.profileVars.getDocumentNumber());
                                }
                                if (!TextUtils.isEmpty(MainIdentificationFragment.this.profileVars.getSnils())) {
                                    dataToProceed.setSnils(MainIdentificationFragment.this.profileVars.getSnils());
                                }
                            }
                        }


                        // Unlike the other requests, this one passes an
                        // IdentificationResponseVariables object, so the success callback can read
                        // the INN returned by the server.
                        ProgressFragment progressFragment = ProgressFragment.newInstanceWithMessage(R.string.goto_anketa_progress, new AccountRequestBuilder(((QiwiFragmentActivity) getActivity()).getAccount(), getActivity()).build(new IdentificationRequestFactory(), dataToProceed, new IdentificationResponseVariables()));
                        progressFragment.setListener(new ProgressFragment.ProgressListener() {
                            @Override
                            public void onSuccess(IdentificationResult connectionResult) {
                                // The cast relies on the result being an AccountRequestBuilder
                                // carrying the response whose variables hold the INN.
                                String inn = ((IdentificationResponseVariables) ((AccountRequestBuilder) connectionResult).getResponse().getVariables()).getInn();
                                if (PAYMENT_DECLINED.equals(getArguments().getString(EXTRA_OPEN_FROM))) {
                                    Analytics.getInstance().trackIdentificationSubmitted((Context) getActivity());
                                }
                                // isFirst is cleared before the dialog opens. Any later success,
                                // such as after coming back with the back key, goes straight to
                                // the extended form with the same data and INN.
                                if (isFirst) {
                                    isFirst = false;
                                    IdentificationDialog.newInstance(dataToProceed, inn, MainIdentificationFragment.this.getAccount().name).show(getFragmentManager());
                                } else {
                                    ExtendIdentificationFragment e = ExtendIdentificationFragment.newInstance(dataToProceed, inn);
                                    getFragmentManager().beginTransaction().replace(R.id.payment_info, e).addToBackStack("tag").commit();
                                }

                            }

                            @Override
                            public void onError(IdentificationResult connectionResult, Exception ex) {
                                // A failed submission shows the error on the activity's fragment
                                // manager; the form stays as it was.
                                ErrorDialog.newInstance((Throwable) ex).show(MainIdentificationFragment.this.getActivity().getSupportFragmentManager());
                            }
                        });
                        progressFragment.show(MainIdentificationFragment.this.getActivity().getSupportFragmentManager());

                    }
                }
            });
        }

        /**
         * The tel URI is built at click time, so the number follows the account type known at that
         * moment.
         */
        public void setupCallButton() {
            this.binding.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(new StringBuilder().append("tel:").append(getString(Utils.isWalletAccount(getAccount()) ? R.string.wallet_bank_phone_number : R.string.support_phone_number)).toString())));
                }
            });

        }


        // Rolls the text back to its previous value when it stops matching the pattern
        static class PatternTextWatcher implements TextWatcher {
            /**
             * Set while this watcher rewrites the text itself, so the callbacks fired by clear and
             * append neither overwrite previousText nor check again.
             */
            private boolean isEditing = false;
            private String  pattern;
            /**
             * Text captured just before the latest user edit; this is the value put back on a
             * mismatch.
             */
            private String  previousText;

            public PatternTextWatcher(String pattern) {
                this.pattern = pattern;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Skipped during the watcher's own rewrite, so previousText keeps the last good
                // value.
                if (!this.isEditing) {
                    this.previousText = charSequence.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            /**
             * matches needs the whole text to fit the pattern. Example with {0,50}: typing a 51st
             * character fails, so the 50-character text captured in beforeTextChanged is put back.
             */
            @Override
            public void afterTextChanged(Editable editable) {
                if (!this.isEditing) {
                    synchronized (this) {
                        this.isEditing = true;
                        if (!editable.toString().matches(this.pattern)) {
                            editable.clear();
                            editable.append(this.previousText);
                        }
                        this.isEditing = false;
                    }
                }
            }
        }
    }
}
