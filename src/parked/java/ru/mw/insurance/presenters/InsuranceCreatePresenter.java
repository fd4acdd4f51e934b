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

import o.amp;
import o.dtw;
import o.duy;
import o.dyk;
import o.ibv;
import o.iod;

import shared.AccountStorage;
import shared.AuthPresenter;
import shared.BasePresenter;
import shared.ErrorMessage;
import shared.InsuranceApi;
import shared.InsuranceCreateView;
import shared.PolicyInfo;
import shared.PolicyResponse;
import shared.ProfileRequests;
import shared.ProfileResponse;
import shared.RegexValidator;
import shared.Validator;

import ru.mw.R;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.insurance.InsuranceStorage;
import ru.mw.utils.Utils;

/**
 * Creates a policy from the values in InsuranceStorage. It also works as a TextWatcher that shapes
 * a date field into dd.MM.yyyy.
 */
@AuthPresenter
public class InsuranceCreatePresenter extends BasePresenter<InsuranceCreateView> implements TextWatcher {
    private static final String TAG = "InsuranceCreatePresenter";

    @amp
    public InsuranceApi mApi;
    @amp public InsuranceStorage mInsuranceStorage;

    @amp
    public AccountStorage mAccountStorage;

    private Context context;
    private Validator<String> fioValidator;
    private RegexValidator emailValidator;
    private RegexValidator imeiValidator;

    @amp
    public InsuranceCreatePresenter(AuthenticatedApplication context) {
        this.context = context;
    }

    @Override
    public void attachView(InsuranceCreateView view) {
        super.attachView(view);
        // The profile is fetched only when getImei() holds a non-empty value. Otherwise the stored
        // values stay as they are.
        if (!TextUtils.isEmpty(mInsuranceStorage.getImei())) {
            ProfileRequests.fetchProfile(mAccountStorage.getAccount(), context)
                    .ˎ(iod.ˊ())
                    .ॱ(ibv.ˎ())
                    .ˊ(
                            response -> onProfileLoaded(this, response),
                            Utils::logException
                    );
        }
    }

    /**
     * Stores the birthday as dd.MM.yyyy through setPassportSeries, or "" when formatting fails. It
     * then joins surname, name and middle name with single spaces into setImei, so surname "A" and
     * name "B" give "A B".
     */
    public static void onProfileLoaded(InsuranceCreatePresenter presenter, ProfileResponse response) {
        try {
            // Locale.ROOT keeps the digits and separators the same whatever the device locale is.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);
            final String bday = sdf.format(response.getBirthday());
            presenter.mInsuranceStorage.setPassportSeries(bday);
        } catch (Exception e) {
            presenter.mInsuranceStorage.setPassportSeries("");
        }

        String phoneModel = null;
        if (!TextUtils.isEmpty(response.getSurname())) {
            phoneModel = response.getSurname();
        }
        if (!TextUtils.isEmpty(response.getName())) {
            phoneModel = phoneModel + " " + response.getName();
        }
        if (!TextUtils.isEmpty(response.getMiddleName())) {
            phoneModel = phoneModel + " " + response.getMiddleName();
        }
        presenter.mInsuranceStorage.setImei(phoneModel);
    }

    public String getStoredPhone() {
        return mInsuranceStorage.getDeviceModel();
    }

    public String getSumText() {
        if (mInsuranceStorage.getPriceAmount() != null) {
            // intValue drops any fraction and %,d groups thousands by the default locale, so
            // 12345.67 shows as "12,345" under an English locale.
            return String.format(Locale.getDefault(), "%,d", mInsuranceStorage.getPriceAmount().getSum().intValue());
        }
        return "no sum";
    }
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
     * The first argument is stored as given and the other three are trimmed. All four must be
     * written before buildRequest(), because the request is built from storage.
     */
    public void submitApplication(final String phone, final String email, final String birthday, String passport) {
        mInsuranceStorage.setPassportSeries(phone);
        mInsuranceStorage.setImei(email.trim());
        mInsuranceStorage.setPassportNumber(birthday.trim());
        mInsuranceStorage.setSerialNumber(passport.trim());
        view.showStatus(Utils.State.LOADING);
        getSubscriptions().ˋ(
                mApi.createPolicy(mInsuranceStorage.buildRequest())
                        .ॱ(ibv.ˎ())
                        .ˎ(getScheduler())
                        .ˊ(
                                response -> onCreateSuccess(this, response),
                                throwable -> onCreateError(this, throwable)
                        )
        );
    }

    /**
     * A null status is treated as a server validation error. Otherwise the id and policy number
     * are stored before the policy list is fetched.
     */
    public static void onCreateSuccess(InsuranceCreatePresenter presenter, PolicyResponse response) {
        if (response.getStatus() != null) {
            presenter.mInsuranceStorage.setPolicyId(response.getId());
            presenter.mInsuranceStorage.setDeviceBrand(response.getPolicyNumber());
            presenter.loadPolicies();
        } else {
            presenter.view.showError(new ErrorMessage("Ошибка валидации с сервера."));
            presenter.view.showToast("Error", "Ошибка валидации с сервера.");
        }
    }

    public static void onCreateError(InsuranceCreatePresenter presenter, Throwable throwable) {
        presenter.view.showError(throwable);
        presenter.view.showStatus(Utils.State.ERROR);
        presenter.view.showException(throwable);
    }

    private void loadPolicies() {
        getSubscriptions().ˋ(
                mApi.fetchPolicies()
                        .ˊ(
                                policyInfo -> onPolicyLoaded(this, policyInfo),
                                throwable -> onPolicyError(this, throwable)
                        )
        );
    }

    /**
     * The policy is shown only when isDataComplete() is true. That branch reads getPriceAmount()
     * without a null check, so it relies on the price being set by then.
     */
    public static void onPolicyLoaded(InsuranceCreatePresenter presenter, PolicyInfo policyInfo) {
        if (presenter.mInsuranceStorage.isDataComplete()) {
            presenter.view.showStatus(Utils.State.CONTENT);
            presenter.view.showPolicy(policyInfo.getKeyPolicyNumber(), policyInfo.getKeyId(), presenter.mInsuranceStorage.getAccountNumber(),
                    String.valueOf(presenter.mInsuranceStorage.getPolicyId()),
                    String.valueOf(presenter.mInsuranceStorage.getPriceAmount().getSum()),
                    presenter.mInsuranceStorage.getPriceAmount().getCurrency().getCurrencyCode()
            );
        } else {
            presenter.view.showStatus(Utils.State.ERROR);
            presenter.view.showError(new ErrorMessage(R.string.error_insurance));
        }
    }
    public static void onPolicyError(InsuranceCreatePresenter presenter, Throwable throwable) {
        Utils.logException(throwable);
        presenter.view.showStatus(Utils.State.ERROR);
        presenter.view.showError(throwable);
    }

    /**
     * The device-info screen comes first and general settings second. FLAG_ACTIVITY_NEW_TASK lets
     * these intents start from a non-activity context.
     */
    public List<Intent> getSettingsIntents() {
        List<Intent> result = new ArrayList<>();
        result.add(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        result.add(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return result;
    }

    /**
     * Age is counted in whole years from a dd.MM.yyyy date to now, and any parse failure becomes
     * -1. Ages 18 to 100 pass. Ages 1 to 17 get the age-18 message. Anything else, including 0,
     * 101 or unparseable text, gets the general age message.
     */
    public boolean validateBirthday(String birthday) {
        int age;
        try {
            age = duy.ˎ(dtw.ˎ(birthday, dyk.ˋ("dd.MM.yyyy")), new dtw()).ˊ();
        } catch (Exception e) {
            Utils.logException(e);
            age = -1;
        }
        if (age > 0 && age <= 100) {
            if (age >= 18) return true;
            view.showErrorMessage(R.string.insurance_validation_age_18);
            view.showToast("validation;Birthday", context.getString(R.string.insurance_validation_age_18));
        } else {
            view.showErrorMessage(R.string.insurance_validation_age);
            view.showToast("validation;Birthday", context.getString(R.string.insurance_validation_age));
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
        // A dot goes in after the day and after the month, so "121" becomes "12.1" and "12.034"
        // becomes "12.03.4". Each insert fires this method again, but the length is then 4 or 7,
        // so it doesn't repeat. Input is cut to the 10 characters of dd.MM.yyyy.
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
        // Trimming first keeps leading spaces from making an empty first word. Empty input yields
        // one empty part and gets the empty-FIO message.
        String[] parts = s.toString().trim().split("\\s+"); // split by space character, without splitting on empty items

        if (parts != null) {
            // At least three words are required. Each word must then pass the FIO validator, and
            // the first failure stops the check.
            if (parts.length < 3) {
                view.showValidation(new Validator.Result(1, R.string.insurance_empty_fio));
                view.showToast("validation;FIO", context.getString(R.string.insurance_empty_fio));
            } else {
                for (String part : parts) {
                    Validator.Result<String> result = getFioValidator().validate(part);
                    if (result.getCode() != 0) {
                        view.showValidation(result);
                        view.showToast("validation;FIO", context.getString(R.string.insurance_invalid_fio));
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public boolean validateEmail(Editable s) {
        Validator.Result<String> result = getEmailValidator().validate(s.toString().trim());
        if (result.getCode() != 0) {
            view.showEmailValidation(result);
            view.showToast("validation;Email", context.getString(R.string.insurance_invalid_email));
            return false;
        }
        return true;
    }

    public boolean validateImei(Editable s) {
        Validator.Result<String> result = getImeiValidator().validate(s.toString().trim());
        if (result.getCode() != 0) {
            view.showImeiValidation(result);
            view.showToast("validation;IMEI", context.getString(R.string.insurance_invalid_imei));
            return false;
        }
        return true;
    }

    /**
     * Each validator is built on first use and reused after that.
     */
    private Validator<String> getFioValidator() {
        if (fioValidator == null) {
            // The class allows a hyphen, whitespace and Cyrillic А-я, plus Ё and ё, which lie
            // outside the А-я range.
            fioValidator = new RegexValidator(50, "[-А-яЁё\\s]+", context.getString(R.string.insurance_invalid_fio));
        }
        return fioValidator;
    }

    private Validator<String> getEmailValidator() {
        if (emailValidator == null) {
            emailValidator = new RegexValidator(50, RegexValidator.EMAIL_REGEX, context.getString(R.string.insurance_invalid_email));
        }
        return emailValidator;
    }

    private Validator<String> getImeiValidator() {
        if (imeiValidator == null) {
            // This matches one 15-digit number or several joined by commas with no spaces.
            imeiValidator = new RegexValidator(15, "^\\d{15}(,\\d{15})*$", context.getString(R.string.insurance_invalid_imei));
        }
        return imeiValidator;
    }
}
