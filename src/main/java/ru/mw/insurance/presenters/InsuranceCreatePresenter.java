/*
 * Drives the insurance application form. When a view attaches and getImei is empty, it fills
 * storage from the user profile, and the view reads stored or formatted values back through the
 * getters. Each validator reports to the view and returns a boolean. submitApplication writes the
 * form into the shared InsuranceStorage and sends createPolicy; a non-null status then chains
 * getPolicyInfo, so the view moves from LOADING to CONTENT or ERROR. The presenter is also a
 * TextWatcher that masks typed dates as dd.MM.yyyy.
 */
package ru.mw.insurance.presenters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jalremex.BasePresenter;
import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.format.DateTimeFormat;
import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.error.ThrowableResolved;
import ru.mw.insurance.InsuranceStorage;
import ru.mw.insurance.api.InsuranceApi;
import ru.mw.insurance.api.object.PolicyInfo;
import ru.mw.insurance.api.object.PolicyResponse;
import ru.mw.insurance.view.InsuranceCreateView;
import ru.mw.network.variablesstorage.GetUserProfileResponseVariableStorage;
import ru.mw.reactive.xmlprotocol.GetUserProfile;
import ru.mw.utils.Utils;
import ru.mw.utils.validate.FieldValidator;
import ru.mw.utils.validate.FieldValidatorString;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsuranceCreatePresenter extends BasePresenter<InsuranceCreateView> implements TextWatcher {
    private static final String TAG = "InsuranceCreatePresenter";

    @Inject
    public InsuranceApi mApi;
    @Inject public InsuranceStorage mInsuranceStorage;

    @Inject
    public AuthSession mAccountStorage;

    /**
     * Application context from the constructor, used for the profile request, permission checks
     * and string resources.
     */
    private Context context;
    /**
     * Each validator is built by its getter on first use and then reused.
     */
    private FieldValidatorString fioValidator;
    private FieldValidatorString emailValidator;
    private FieldValidatorString imeiValidator;

    @Inject
    public InsuranceCreatePresenter(AuthenticatedApplication context) {
        this.context = context;
    }

    @Override
    public void attachView(InsuranceCreateView view) {
        super.attachView(view);
        // The profile is fetched only when getImei() is empty. Otherwise the stored
        // values stay as they are.
        if (TextUtils.isEmpty(mInsuranceStorage.getImei())) {
            GetUserProfile.create(mAccountStorage.getAccount(), context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onProfileLoaded(this, response),
                            Utils::logException
                    );
        }
    }

    /**
     * Runs on the main thread after the profile request. The birth date, formatted as dd.MM.yyyy,
     * goes to setPassportSeries; if formatting throws, an empty string is stored instead. Last,
     * first and middle names are joined with single spaces, skipping empty ones, and stored
     * through setImei. For example, a last and a middle name alone give "Last Middle", and three
     * empty names store null.
     */
    public static void onProfileLoaded(InsuranceCreatePresenter presenter, GetUserProfileResponseVariableStorage response) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);
            final String bday = sdf.format(response.getBirthDate());
            presenter.mInsuranceStorage.setPassportSeries(bday);
        } catch (Exception e) {
            presenter.mInsuranceStorage.setPassportSeries("");
        }

        String phoneModel = null;
        if (!TextUtils.isEmpty(response.getLastName())) {
            phoneModel = response.getLastName();
        }
        if (!TextUtils.isEmpty(response.getFirstName())) {
            phoneModel = (phoneModel == null ? "" : phoneModel + " ") + response.getFirstName();
        }
        if (!TextUtils.isEmpty(response.getMiddleName())) {
            phoneModel = (phoneModel == null ? "" : phoneModel + " ") + response.getMiddleName();
        }
        presenter.mInsuranceStorage.setImei(phoneModel);
    }

    public String getStoredPhone() {
        return mInsuranceStorage.getDeviceModel();
    }

    /**
     * intValue drops any fraction before the total is formatted with locale grouping, so 12345.67
     * gives "12,345" in an English locale. With no stored price, a fixed placeholder is returned.
     */
    public String getSumText() {
        if (mInsuranceStorage.getPriceAmount() != null) {
            return String.format(Locale.getDefault(), "%,d", mInsuranceStorage.getPriceAmount().getSum().intValue());
        }
        return "no sum";
    }
    /**
     * Uses the same formatting for the insured amount that the phone-info step stores after a
     * POSSIBLE calculation.
     */
    public String getInsureText() {
        if (mInsuranceStorage.getProperty() != null) {
            return String.format(Locale.getDefault(), "%,d", mInsuranceStorage.getProperty().getSum().intValue());
        }
        return "no insure";
    }
    public String getStoredDocument() {
        return mInsuranceStorage.getPurchaseYear();
    }

    public String getStoredSeries() {
        return mInsuranceStorage.getSerialNumber();
    }


    /**
     * True when READ_PHONE_STATE is not granted to this app or to the calling process.
     */
    public boolean lacksPhoneStatePermission() {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED;
    }

    public String getStoredName() {
        return mInsuranceStorage.getPassportSeries();
    }

    public String getStoredSurname() {
        return mInsuranceStorage.getImei();
    }

    public String getStoredEmail() {
        return mInsuranceStorage.getPassportNumber();
    }

    /**
     * The arguments are written to storage before buildRequest reads it, so the request reflects
     * this submission; phone is stored untrimmed while the others are trimmed. LOADING is shown
     * first, and the outcome arrives on the main thread.
     */
    public void submitApplication(final String phone, final String email, final String birthday, String passport) {
        mInsuranceStorage.setPassportSeries(phone);
        mInsuranceStorage.setImei(email.trim());
        mInsuranceStorage.setPassportNumber(birthday.trim());
        mInsuranceStorage.setSerialNumber(passport.trim());
        mView.showViewState(Utils.ViewState.LOADING);
        addSubscription(
                mApi.createPolicy(mInsuranceStorage.buildRequest())
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(liftToViewDependant())
                        .subscribe(
                                response -> onCreateSuccess(this, response),
                                throwable -> onCreateError(this, throwable)
                        )
        );
    }

    /**
     * A non-null status counts as success: the returned id and policy number are kept (the number
     * through setDeviceBrand), and policy info is fetched next, so the view stays in LOADING until
     * that finishes. A null status shows ERROR and sends the same fixed message to showError and
     * showDialog.
     */
    public static void onCreateSuccess(InsuranceCreatePresenter presenter, PolicyResponse response) {
        if (response.getStatus() != null) {
            presenter.mInsuranceStorage.setPolicyId(response.getId());
            presenter.mInsuranceStorage.setDeviceBrand(response.getPolicyNumber());
            presenter.loadPolicies();
        } else {
            presenter.mView.showViewState(Utils.ViewState.ERROR);
            presenter.mView.showError(new ThrowableResolved("Ошибка валидации с сервера."));
            presenter.mView.showDialog("Error", "Ошибка валидации с сервера.");
        }
    }

    public static void onCreateError(InsuranceCreatePresenter presenter, Throwable throwable) {
        presenter.mView.showError(throwable);
        presenter.mView.showViewState(Utils.ViewState.ERROR);
        presenter.mView.showFailure(throwable);
    }

    private void loadPolicies() {
        addSubscription(
                mApi.getPolicyInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .lift(liftToViewDependant())
                        .subscribe(
                                policyInfo -> onPolicyLoaded(this, policyInfo),
                                throwable -> onPolicyError(this, throwable)
                        )
        );
    }

    /**
     * Content is shown only when isDataComplete holds. The key policy number and key id come from
     * the response, while brand, policy id, price and currency come from storage.
     */
    public static void onPolicyLoaded(InsuranceCreatePresenter presenter, PolicyInfo policyInfo) {
        if (presenter.mInsuranceStorage.isDataComplete()) {
            presenter.mView.showViewState(Utils.ViewState.CONTENT);
            presenter.mView.showInsuranceData(policyInfo.getKeyPolicyNumber(), policyInfo.getKeyId(), presenter.mInsuranceStorage.getDeviceBrand(),
                    String.valueOf(presenter.mInsuranceStorage.getPolicyId()),
                    String.valueOf(presenter.mInsuranceStorage.getPriceAmount().getSum()),
                    presenter.mInsuranceStorage.getPriceAmount().getCurrency().getCurrencyCode()
            );
        } else {
            presenter.mView.showViewState(Utils.ViewState.ERROR);
            presenter.mView.showError(new ThrowableResolved(R.string.error_insurance));
        }
    }
    /**
     * Unlike onCreateError, this logs the exception and does not call showFailure.
     */
    public static void onPolicyError(InsuranceCreatePresenter presenter, Throwable throwable) {
        Utils.logException(throwable);
        presenter.mView.showViewState(Utils.ViewState.ERROR);
        presenter.mView.showError(throwable);
    }

    /**
     * The device-info settings page comes first and the general settings page second.
     * FLAG_ACTIVITY_NEW_TASK lets them be started from a non-Activity context such as the
     * application context held here.
     */
    public List<Intent> getSettingsIntents() {
        List<Intent> result = new ArrayList<>();
        result.add(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        result.add(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return result;
    }

    /**
     * Age is the number of full years from a dd.MM.yyyy birthday to today, and unparsable input
     * becomes -1. Ages 1 to 100 pass only from 18 up, so 17 gets the under-18 message, while 0, -1
     * or 101 get the general age message; each failure shows a message and a dialog.
     */
    public boolean validateBirthday(String birthday) {
        int age;
        try {
            age = Years.yearsBetween(LocalDate.parse(birthday, DateTimeFormat.forPattern("dd.MM.yyyy")), new LocalDate()).getYears();
        } catch (Exception e) {
            Utils.logException(e);
            age = -1;
        }
        if (age > 0 && age <= 100) {
            if (age >= 18) return true;
            mView.showMessageRes(R.string.insurance_validation_age_18);
            mView.showDialog("validation;Birthday", context.getString(R.string.insurance_validation_age_18));
        } else {
            mView.showMessageRes(R.string.insurance_validation_age);
            mView.showDialog("validation;Birthday", context.getString(R.string.insurance_validation_age));
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Steers input toward dd.MM.yyyy: a third character gets a dot inserted before it, so
        // "123" becomes "12.3", and likewise "12.345" becomes "12.34.5". Editing s here calls this
        // watcher again, but the new lengths 4 and 7 match neither check. Text longer than 10
        // characters, the length of dd.MM.yyyy, is cut to 10.
        if (s.length() == 3 && s.charAt(2) != '.') {
            s.insert(2, ".");
        }
        if (s.length() == 6 && s.charAt(5) != '.') {
            s.insert(5, ".");
        }
        if (s.length() > 10) {
            s.delete(10, s.length());
        }
    }

    public boolean validateFio(Editable s) {
        // Trimming first keeps leading spaces from producing an empty first part, though empty
        // input still splits into one empty part.
        String[] parts = s.toString().trim().split("\\s+"); // split by space character, without splitting on empty items

        if (parts != null) {
            // Fewer than three parts, such as two words or empty input, gets the empty-fio
            // message. Otherwise every part must pass the validator, and the first part that fails
            // ends the loop with the invalid-fio message.
            if (parts.length < 3) {
                mView.showNameValidation(new FieldValidator.ValidatorResult(1, R.string.insurance_empty_fio));
                mView.showDialog("validation;FIO", context.getString(R.string.insurance_empty_fio));
            } else {
                for (String part : parts) {
                    FieldValidator.ValidatorResult<String> result = getFioValidator().validateString(part);
                    if (result.getResultCode() != 0) {
                        mView.showNameValidation(result);
                        mView.showDialog("validation;FIO", context.getString(R.string.insurance_invalid_fio));
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public boolean validateEmail(Editable s) {
        // The trimmed text is checked against the email pattern, and a failure is reported through
        // showPhoneValidation and a dialog.
        FieldValidator.ValidatorResult<String> result = getEmailValidator().validateString(s.toString().trim());
        if (result.getResultCode() != 0) {
            mView.showPhoneValidation(result);
            mView.showDialog("validation;Email", context.getString(R.string.insurance_invalid_email));
            return false;
        }
        return true;
    }

    public boolean validateImei(Editable s) {
        // The trimmed text must be one or more 15-digit numbers joined by commas with no spaces,
        // as in "123456789012345,123456789012345". A failure goes to showCardValidation and a
        // dialog.
        FieldValidator.ValidatorResult<String> result = getImeiValidator().validateString(s.toString().trim());
        if (result.getResultCode() != 0) {
            mView.showCardValidation(result);
            mView.showDialog("validation;IMEI", context.getString(R.string.insurance_invalid_imei));
            return false;
        }
        return true;
    }

    private FieldValidatorString getFioValidator() {
        if (fioValidator == null) {
            // The pattern admits only Cyrillic letters, hyphens and whitespace; Ё and ё are listed
            // separately because they lie outside the А-я range.
            fioValidator = new FieldValidatorString(50, "[-А-яЁё\\s]+", context.getString(R.string.insurance_invalid_fio));
        }
        return fioValidator;
    }

    private FieldValidatorString getEmailValidator() {
        if (emailValidator == null) {
            emailValidator = new FieldValidatorString(50, FieldValidatorString.EMAIL_PATTERN, context.getString(R.string.insurance_invalid_email));
        }
        return emailValidator;
    }

    private FieldValidatorString getImeiValidator() {
        if (imeiValidator == null) {
            imeiValidator = new FieldValidatorString(
15, "^\\d{15}(,\\d{15})*$", context.getString(R.string.insurance_invalid_imei));
        }
        return imeiValidator;
    }
}
