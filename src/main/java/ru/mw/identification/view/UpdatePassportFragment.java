/*
 * Runs the form for updating passport data (number, issue date, issuing authority name and code)
 * together with a citizenship choice and a name-changed yes/no choice, as the view of
 * UpdatePassportPresenter. onCreateView inflates the binding once for the retained instance and
 * calls showEmptyState, which wires the masks, the per-field watchers, both choosers, the submit
 * button and a WebView. Each edit clears that field's error and goes to the presenter for
 * validation, and errors come back through showMessage, showTitle, showHint and showSubtitle, each
 * bound to one field. Submit resends every field, requests the update and shows a progress overlay
 * that hideContent or showError later dismisses; showLink swaps the form for a WebView.
 */
package ru.mw.identification.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;

import java.net.UnknownHostException;

import ru.mw.R;
import ru.mw.analytics.modern.AnalyticsItem;
import ru.mw.analytics.modern.ExpandedAnalyticsItem;
import ru.mw.analytics.modern.Impl.AnalyticsHolder;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.databinding.IdentificationPassportFragmentBinding;
import ru.mw.error.ErrorResolver;
import ru.mw.generic.QiwiPresenterControllerFragment;
import ru.mw.identification.PassportValidation.ValidationEvent;
import ru.mw.identification.api.status.IdentificationCustomException;
import ru.mw.identification.api.status.pojo.PassportInfo;
import ru.mw.identification.di.IdentificationComponent2;
import ru.mw.identification.presenter.UpdatePassportPresenter;
import ru.mw.profile.di.components.ProfileScopeHolder;
import ru.mw.utils.AppHolder;
import ru.mw.utils.MaskTextWatcher;
import ru.mw.utils.Utils;
import ru.mw.utils.keyboardHacks.KeyboardHelper;
import ru.mw.view.ProgressBarFragment;

public class UpdatePassportFragment extends QiwiPresenterControllerFragment<IdentificationComponent2, UpdatePassportPresenter>
        implements IdentificationStatusView2 {

    /**
     * Field keys sent in every ValidationEvent next to the layout id; sendPassportFields and the
     * per-field watchers use the same four keys, so the presenter sees one key per field whichever
     * path a value takes.
     */
    public static final String PASSPORT_NUMBER = "PASSPORT_NUMBER";

    public static final String PASSPORT_SOURCE = "PASSPORT_SOURCE";

    public static final String PASSPORT_DATE = "PASSPORT_DATE";

    public static final String PASSPORT_SOURCE_CODE = "PASSPORT_SOURCE_CODE";

    private IdentificationPassportFragmentBinding binding;

    /**
     * Single instances per fragment, so attachTextWatchers can remove exactly these objects before
     * adding them again.
     */
    private final TextWatcher passportNumberWatcher = new MaskTextWatcher("dddd dddddd");

    private final TextWatcher dateWatcher = new MaskTextWatcher("dd.dd.dddd");

    private final TextWatcher codeWatcher = new MaskTextWatcher("ddd-ddd");


    /**
     * True after "yes" is picked in the name-changed chooser; it is passed to onUpdateStatus from
     * both choosers and decides whether Russian citizenship keeps the local form.
     */
    private boolean isSpinnerYes = false;

    /**
     * Created in showEmptyState; shown by a valid submit and dismissed by showError or
     * hideContent. Cancelling it cancels the presenter's status subscription.
     */
    private ProgressBarFragment progressFragment;

    /**
     * The last chooser shown; showDialog replaces it and onPause dismisses it.
     */
    private AlertDialog dialog;

    /**
     * Tag of the WebView loading spinner, so onPageFinished can find the spinner that
     * onPageStarted showed.
     */
    private final String webViewProgressTag = "WEBVIEW_LOADING_PROGRESS";

    private KeyboardHelper keyboardHelper;

    /**
     * Remove-then-add keeps one copy of each mask watcher per field even if this runs again;
     * removing a watcher that is not attached does nothing.
     */
    private void attachTextWatchers() {
        binding.passportNumber.removeTextChangedListener(passportNumberWatcher);
        binding.passportNumber.addTextChangedListener(passportNumberWatcher);
        binding.passportDate.removeTextChangedListener(dateWatcher);
        binding.passportDate.addTextChangedListener(dateWatcher);
        binding.passportSourceCode.removeTextChangedListener(codeWatcher);
        binding.passportSourceCode.addTextChangedListener(codeWatcher);
    }

    private void setupYesNoSpinner() {
        // Index 0 is "no", which is also the label shown at start, matching isSpinnerYes starting
        // false.
        final String[] yesNoArray = {getString(R.string.identification_spinner_no),
                getString(R.string.identification_spinner_yes)};

        binding.headerBinding.nameChangedSpinner.setOnClickListener(v -> showYesNoDialog(yesNoArray, v));


        binding.headerBinding.nameChangedSpinner.setText(yesNoArray[0]);
    }

    /**
     * These watchers are new objects on every call and are never removed, so this must run only
     * once per binding; showEmptyState, its only caller, runs once per binding.
     */
    private void addFieldValidators() {
        binding.passportNumber.addTextChangedListener(createFieldWatcher(binding.passportInputLayout));
        binding.passportSource.addTextChangedListener(createFieldWatcher(binding.sourceInputLayout));
        binding.passportDate.addTextChangedListener(createFieldWatcher(binding.dateInputLayout));
        binding.passportSourceCode.addTextChangedListener(createFieldWatcher(binding.codeInputLayout));
    }

    private void showFormHideWebView() {
        binding.passportForm.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.GONE);
    }

    /**
     * Dismisses any chooser still on screen before showing the new one, so at most one chooser is
     * visible and the field always points at the latest.
     */
    private void showDialog(final AlertDialog dialog) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = dialog;
        this.dialog.show();
    }

    /**
     * Pushes the current value of all four fields, including ones never edited, through
     * onFieldInput before submit; onSubmitClick reads the layouts right after, so only errors set
     * by the time these calls return count.
     */
    private void sendPassportFields() {
        getPresenter().onFieldInput(new ValidationEvent(R.id.passportInputLayout,
                PASSPORT_NUMBER,
                binding.passportNumber.getText().toString()));
        getPresenter().onFieldInput(new ValidationEvent(R.id.sourceInputLayout,
                PASSPORT_SOURCE,
                binding.passportSource.getText().toString()));
        getPresenter().onFieldInput(new ValidationEvent(R.id.dateInputLayout,
                PASSPORT_DATE,
                binding.passportDate.getText().toString()));
        getPresenter().onFieldInput(new ValidationEvent(R.id.codeInputLayout,
                PASSPORT_SOURCE_CODE,
                binding.passportSourceCode.getText().toString()));
    }

    /**
     * Only the passport number goes through Utils.digitsOnly; the date, authority name and
     * authority code are sent exactly as shown in their fields.
     */
    private PassportInfo buildRequest() {
        return new PassportInfo.PassportInfoBuilder()
                .setPassport(Utils.digitsOnly(binding.passportNumber.getText().toString()))
                .setIssueDate(binding.passportDate.getText().toString())
                .setIssueAuthorityName(binding.passportSource.getText().toString())
                .setIssueAuthorityCode(binding.passportSourceCode.getText().toString())
                .build();
    }

    /**
     * selectedCountry is updated first because onSpinnerItemSelected reads it later. Russian
     * citizenship with no name change just reveals the local form; Russian citizenship with a name
     * change, or any other country, goes to onUpdateStatus.
     */
    private void onCountrySelected(final DialogInterface dialogInterface, final int i) {
        selectedCountry = countries[i];

        if ("Российская Федерация".equals(selectedCountry)) {
            if (isSpinnerYes) {
                getPresenter().onUpdateStatus(countries[i], isSpinnerYes);
            } else {
                showFormHideWebView();
            }
        } else {
            getPresenter().onUpdateStatus(countries[i], isSpinnerYes);
        }
        // Compared before the label is updated, so onCitizenshipChanged fires only when the pick
        // differs from the previous label.
        if (!countries[i].equals(binding.headerBinding.countrySpinner.getText())) {
            getPresenter().onCitizenshipChanged(countries[i]);
        }
        binding.headerBinding.countrySpinner.setText(countries[i]);
    }

    private void showCountryDialog(View v) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setItems(countries, (dialogInterface, item) -> onCountrySelected(dialogInterface, item));
        showDialog(dialogBuilder.create());
        // The keyboard is hidden only after the chooser is shown.
        keyboardHelper.hideKeyboard(getView(), false);
    }

    private void onSubmitClick(View v) {
        keyboardHelper.hideKeyboard(getView(), false);
        sendPassportFields();
        // The update is requested only when the form is complete, error-free and the button
        // enabled. Otherwise the button state is reported as false and focus moves to the first
        // field with an error.
        if (isActive() || !isSubmitEnabled()) {
            getPresenter().onButtonStateChanged(false);
            focusFirstError();
        } else {
            getPresenter().onButtonStateChanged(true);
            getPresenter().requestIdentificationUpdate(buildRequest());
            // Shown after the request starts; showError or hideContent dismisses it, and
            // cancelling it calls cancelStatusSubscription.
            progressFragment.show(getChildFragmentManager(), ProgressBarFragment.TAG);
        }
    }

    /**
     * Mirrors onCountrySelected. Russia plus "no" only reveals the form without calling the
     * presenter, while "Другие страны" plus "no" calls onUpdateStatus("Другие страны", false), and
     * "yes" always calls onUpdateStatus with true.
     */
    private void onSpinnerItemSelected(String[] yesNoArray, DialogInterface dialogInterface, int i) {
        if (getString(R.string.identification_spinner_yes).equals(yesNoArray[i])) {
            isSpinnerYes = true;
            getPresenter().onUpdateStatus(selectedCountry, isSpinnerYes);
            keyboardHelper.hideKeyboard(getView(), false);
        } else {
            isSpinnerYes = false;
            if ("Российская Федерация".equals(selectedCountry)) {
                showFormHideWebView();
            } else {
                getPresenter().onUpdateStatus(selectedCountry, isSpinnerYes);
                keyboardHelper.hideKeyboard(getView(), false);
            }
        }
        // Checked before the label changes, so onFullNameChanged fires only for a real change of
        // choice.
        if (!yesNoArray[i].equals(binding.headerBinding.nameChangedSpinner.getText())) {
            getPresenter().onFullNameChanged(yesNoArray[i]);
        }
        binding.headerBinding.nameChangedSpinner.setText(yesNoArray[i]);
    }

    private void showYesNoDialog(final String[] yesNoArray, final View v) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        dialogBuilder.setItems(yesNoArray, (dialogInterface, i) -> onSpinnerItemSelected(yesNoArray, dialogInterface, i));

        final AlertDialog dialog = dialogBuilder.create();

        showDialog(dialog);
    }


    /**
     * Starts as countries[0], the same value setupCountryField shows, so both choosers agree
     * before the user picks a country.
     */
    private String selectedCountry;
    /**
     * Only the first entry, "Российская Федерация", gets special handling in the choosers; every
     * other entry is sent straight to the presenter.
     */
    final String[] countries;

    public UpdatePassportFragment() {
        countries = new String[]{"Российская Федерация", "Другие страны"};
        selectedCountry = countries[0];
    }

    public static UpdatePassportFragment newInstance() {
        UpdatePassportFragment fff = new UpdatePassportFragment();
        // Retained so the binding and state survive re-creation; the empty Bundle means
        // getArguments is never null, and hideContent's analytics keys exist only if a caller adds
        // them.
        fff.setRetainInstance(true);
        fff.setArguments(new Bundle());
        return fff;
    }

    /**
     * Checks the fields in form order (number, authority name, date, code) and focuses only the
     * first with an error. For the number it focuses the layout, for the others the text field.
     */
    private void focusFirstError() {
        if (binding.passportInputLayout.getError() != null) {
            binding.passportInputLayout.requestFocus();
        } else if (binding.sourceInputLayout.getError() != null) {
            binding.passportSource.requestFocus();
        } else if (binding.dateInputLayout.getError() != null) {
            binding.passportDate.requestFocus();
        } else if (binding.codeInputLayout.getError() != null) {
            binding.passportSourceCode.requestFocus();
        }
    }

    private void setupCountryField() {
        binding.headerBinding.countrySpinner.setOnClickListener(v -> showCountryDialog(v));
        binding.headerBinding.countrySpinner.setText(countries[0]);
        binding.headerBinding.countrySpinner.setTextColor(ContextCompat.getColor(getContext(), R.color.black_85));
    }

    /**
     * Starts disabled; it is re-enabled only through setButtonEnabled, which the
     * IdentificationStatusView2 contract exposes.
     */
    private void setupSubmitButton() {
        setButtonEnabled(false);
        binding.bigOrangeConfirm.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    public String getSource() {
        // Reads the identification_flag extra from the host activity's intent; null if the extra
        // is absent.
        return getActivity().getIntent().getStringExtra("identification_flag");
    }

    @Override
    public void setButtonEnabled(boolean value) {
        // Sets both flags, so isSubmitEnabled, which reads only isEnabled, mirrors the last value
        // passed here.
        binding.bigOrangeConfirm.setClickable(value);
        binding.bigOrangeConfirm.setEnabled(value);
    }

    @Override
    public void sendEvent(AnalyticsItem.AnalyticsItemBuilder body) {
        // Every event is tracked with the "Open" action, whatever the builder holds.
        AnalyticsHolder.getTracker().track(AppHolder.getApplication(), "Open", body.build());
    }

    @Override
    public void showTitle(String message) {
        // Despite its name, this shows the error on the issuing-authority-name field and focuses
        // it.
        Utils.showError(binding.sourceInputLayout, message);
        binding.sourceInputLayout.requestFocus();
    }

    /**
     * Despite its name, this is the one-time setup of the form; onCreateView calls it only when
     * the binding is first inflated.
     */
    @Override
    public void showEmptyState() {
        progressFragment = ProgressBarFragment.newInstance();
        progressFragment.setCancelListener(new ProgressBarFragment.CancelListener() {
            @Override
            public void onCancel() {
                getPresenter().cancelStatusSubscription();
            }
        });
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Appends AllCaps after the existing filters instead of replacing them, e.g. one
        // layout-defined filter gives a new array of two with AllCaps at index 1.
        InputFilter[] currentFilters = binding.passportSource.getFilters();
        InputFilter[] newFilters = new InputFilter[currentFilters.length + 1];
        System.arraycopy(currentFilters, 0, newFilters, 0, currentFilters.length);
        newFilters[currentFilters.length] = new InputFilter.AllCaps();
        binding.passportSource.setFilters(newFilters);

        setupCountryField();
        setupYesNoSpinner();
        addFieldValidators();
        setupSubmitButton();
        attachTextWatchers();
        setupWebView();
        // Created last; the handlers that use it run only on user clicks, which come after setup.
        keyboardHelper = new KeyboardHelper(getContext());
    }

    @Override
    public void showError(Throwable throwable) {
        boolean isHandled = false;
        // The progress overlay is dismissed first, so it disappears whether the error is shown on
        // a field or passed to the resolver.
        progressFragment.dismiss();
        if (throwable instanceof IdentificationCustomException) {
            IdentificationCustomException exception = (IdentificationCustomException) throwable;

            // Each non-empty cause list shows its first message on its own field, and several can
            // show at once. Since each show requests focus, the last one wins in the order number,
            // name, date, code.
            if (exception.hasCauseDetails()) {
                IdentificationCustomException.ErrorResponse.ErrorCause cause = exception.getError().getCause();
                if (cause != null) {
                    if (cause.getPassportCause() != null && !cause.getPassportCause().isEmpty()) {
                        showMessage(cause.getPassportCause().get(0));
                        isHandled = true;
                    }
                    if (cause.getIssueAuthorityNameCause() != null && !cause.getIssueAuthorityNameCause().isEmpty()) {
                        showTitle(cause.getIssueAuthorityNameCause().get(0));
                        isHandled = true;
                    }

                    if (cause.getIssueDateCause() != null && !cause.getIssueDateCause().isEmpty()) {
                        showHint(cause.getIssueDateCause().get(0));
                        isHandled = true;
                    }

                    if (cause.getIssueAuthorityCodeCause() != null && !cause.getIssueAuthorityCodeCause().isEmpty()) {
                        showSubtitle(cause.getIssueAuthorityCodeCause().get(0));
                        isHandled = true;
                    }
                }
            }
        }

        // Anything without field-level detail, including non-identification errors, goes to the
        // shared ErrorResolver.
        if (!isHandled) {
            getErrorResolver().resolveThrowable(throwable);
        }
    }

    // true while any field has an error or is still empty
    @Override
    public boolean isActive() {
        // The number is checked through toString while the others are passed as CharSequence;
        // TextUtils.isEmpty treats both the same.
        return !(binding.passportInputLayout.getError() ==null
                && binding.sourceInputLayout.getError() ==null
                && binding.dateInputLayout.getError() == null
                && binding.codeInputLayout.getError() ==null
                && !TextUtils.isEmpty(binding.passportNumber.getText().toString())
                && !TextUtils.isEmpty(binding.passportDate.getText())
                && !TextUtils.isEmpty(binding.passportSource.getText())
                && !TextUtils.isEmpty(binding.passportSourceCode.getText())
        );
    }

    @Override
    public void showMessage(String error) {
        // Shows the error on the passport-number field and focuses it.
        Utils.showError(binding.passportInputLayout, error);
        binding.passportInputLayout.requestFocus();
    }

    @Override
    public void showSubtitle(String error) {
        // Shows the error on the authority-code field and focuses it.
        Utils.showError(binding.codeInputLayout, error);
        binding.codeInputLayout.requestFocus();
    }

    @Override
    public void showHint(String error) {
        // Shows the error on the issue-date field and focuses it.
        Utils.showError(binding.dateInputLayout, error);
        binding.dateInputLayout.requestFocus();
    }

    @Override
    public void hideContent() {
        // The success pop-up event is tracked only when IDENTIFICATION_NAV_SOURCE is present and
        // non-empty in the arguments.
        if (getArguments()!=null && getArguments().getString("IDENTIFICATION_NAV_SOURCE") != null && !TextUtils.isEmpty(getArguments().getString("IDENTIFICATION_NAV_SOURCE"))) {
            AnalyticsHolder.getTracker().trackWithContext(getContext(), ExpandedAnalyticsItem.ExpandedAnalyticsItemBuilder.create3()
                    .activityClassName("Данные подтверждены")
                    .eventAction("Open")
                    .eventCategory("Pop-up")
                    .setProviderId(getArguments().getString("NICKNAME_IDENTIFICATION_REASON"))
                    .setAbConfig(getArguments().getString("IDENTIFICATION_NAV_SOURCE"))
                    .build());
        }
        // Allows state loss so dismissing does not throw if the activity has already saved its
        // state.
        progressFragment.dismissAllowingStateLoss();
        try {
            // Replaces whatever container holds this fragment's root with the success screen. Any
            // exception, such as a missing view, is logged and not rethrown.
            FragmentTransaction nestedTransaction = getFragmentManager().beginTransaction();

            nestedTransaction.replace(((ViewGroup) getView().getParent()).getId(), PassportSuccessFragment.newInstance());
            nestedTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Utils.logThrowable(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applied on every onCreateView, not only the first, so each new activity window gets the
        // secure flag.
        Utils.setSecureFlag(getActivity());
        // The retained instance keeps its binding, so a re-created view reuses the same root and
        // setup runs only once.
        if (binding == null) {
            binding = IdentificationPassportFragmentBinding.inflate(inflater, container, false);
            binding.toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
            showEmptyState();
        }
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the last chooser when pausing; the reference is kept, and showDialog replaces
        // it next time.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLink(String value) {
        // Hides the form before loading so only the web content is visible; showFormHideWebView
        // reverses this.
        binding.passportForm.setVisibility(View.GONE);
        binding.webView.loadUrl(value);
        binding.webView.setVisibility(View.VISIBLE);
    }

    @Override
    protected IdentificationComponent2 onCreateNonConfigurationComponent() {
        // Builds the verification component from the profile scope of the authenticated
        // application.
        return new ProfileScopeHolder(AuthenticatedApplication.from(getContext())).bind().getVerificationComponent();
    }


    private void setupWebView() {
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner is looked up by tag and dismissed only if present, so a finish
                // without a matching start does nothing.
                if (getChildFragmentManager().findFragmentByTag(webViewProgressTag) != null) {
                    ((ProgressBarFragment) getChildFragmentManager().findFragmentByTag(webViewProgressTag)).dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ProgressBarFragment.newInstance(false).show(getChildFragmentManager(), webViewProgressTag);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Sets a default handler that opens a dialog, then resolves an
                // UnknownHostException so the resolver reports a connection problem. The page is
                // replaced with a local no-internet notice.
                getErrorResolver().setDefaultHandler((errorInfo, activity) -> showErrorDialog(errorInfo, activity));
                getErrorResolver().resolveThrowable(new UnknownHostException());
                binding.webView.loadData("<center>Нет доступа к интернету.</center>", "text/html; charset=UTF-8", null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri address = Uri.parse(url);
                Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
                // Every link is handed to an outside app via ACTION_VIEW, or a toast is shown when
                // none can handle it. Returning true keeps the WebView from navigating itself.
                if (openLinkIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(openLinkIntent);
                } else {
                    Toast.makeText(getContext(), R.string.error_open_link, Toast.LENGTH_SHORT).show();
                }
                return true;
            }

            private void showErrorDialog(ErrorResolver.ErrorInfo errorInfo, FragmentActivity activity) {
                ErrorResolver.createDialogWithMessage(errorInfo.getMessage(activity),
                        v -> onDialogClose(v))
                        .show(getFragmentManager());
            }

            // nothing to do when the error dialog is closed
            private void onDialogClose(View v) {
            }
        });
    }


    private TextWatcher createFieldWatcher(final TextInputLayout layout) {
        return new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                // Saved before each change so afterTextChanged can tell a real edit from one that
                // leaves the text the same.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Acts only when the text actually differs, e.g. a mask rewrite that ends with the
                // same string is ignored. The error is cleared first, then the value is sent for
                // validation under the key for that layout.
                if (!previousText.equals(s.toString())) {
                    Utils.clearError(layout);
                    switch (layout.getId()) {
                        case R.id.passportInputLayout:
                            getPresenter().onValidationInput(
                                    new ValidationEvent(layout.getId(), PASSPORT_NUMBER, s.toString()));
                            break;
                        case R.id.sourceInputLayout:
                            getPresenter().onValidationInput(
                                    new ValidationEvent(layout.getId(), PASSPORT_SOURCE, s.toString()));
                            break;
                        case R.id.dateInputLayout:
                            getPresenter().onValidationInput(
                                    new ValidationEvent(layout.getId(), PASSPORT_DATE, s.toString()));
                            break;
                        case R.id.codeInputLayout:
                            getPresenter().onValidationInput(
                                    new ValidationEvent(layout.getId(), PASSPORT_SOURCE_CODE, s.toString()));
                            break;
                    }
                }
            }
        };
    }

    /**
     * Reads only the enabled flag that setButtonEnabled sets.
     */
    private boolean isSubmitEnabled() {
        return binding.bigOrangeConfirm.isEnabled();
    }

}
