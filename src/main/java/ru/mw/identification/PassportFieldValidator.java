/*
 * Produces user-facing error messages for the fields of a passport identification form. Each
 * get...Error method returns a localized string from app resources when the value is invalid and
 * null when it passes, so callers treat null as valid. Identity numbers are routed by display type
 * to IdentificationValidator, and passport series and number checks run its digit-pattern helpers
 * on Utils.digitsOnly of the input alongside format regexes. Dates are parsed as dd.MM.yyyy with
 * Joda-Time and compared with today's date. Name validation goes through a TextValidator created
 * lazily and cached in a field.
 */
package ru.mw.identification;

import android.text.TextUtils;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.LocalDate;

import ru.mw.R;
import ru.mw.utils.AppHolder;
import ru.mw.utils.Utils;
import ru.mw.utils.validate.TextValidator;
import ru.mw.utils.validate.Validator2;

public class PassportFieldValidator {

    /**
     * Built on first use and then reused, so its error text keeps the emptyMessage from that first
     * call even if later calls pass a different one.
     */
    private TextValidator fioValidator;
    /**
     * Allows Cyrillic letters including ё/Ё, hyphens and whitespace, from 1 to 50 characters.
     */
    private final String fioPattern = "[А-Яа-яёЁ\\-\\s]{1,50}";

    private Validator2<String> buildFioValidator(String emptyMessage) {
        if (fioValidator == null) {
            fioValidator = new TextValidator(50, fioPattern, AppHolder.getApplication().getString(R.string.error_regex_fio_custom, emptyMessage));
        }
        return fioValidator;
    }

    /**
     * type must be one of the display constants such as "СНИЛС". Any other type returns null,
     * meaning no error, and a null type throws NullPointerException in the string switch.
     */
    public String getIdentityError(String type, String value) {
        switch (type) {
            case IdentificationValidator.SNILS_TYPE:
                if (TextUtils.isEmpty(value)) {
                    return AppHolder.getApplication().getString(R.string.identificationErrorSNILSEmpty);
                }
                if (!IdentificationValidator.isValidSnils(value)) {
                    return AppHolder.getApplication().getString(R.string.identificationErrorSNILSIncorrect);
                }
                break;
            case IdentificationValidator.OMS_TYPE:
                if (TextUtils.isEmpty(value)) {
                    return AppHolder.getApplication().getString(R.string.identificationErrorOMSEmpty);
                }
                if (!IdentificationValidator.isValidOms(value)) {
                    return AppHolder.getApplication().getString(R.string.identificationErrorOMSIncorrect);
                }
                break;
            case IdentificationValidator.INN_TYPE:
                if (TextUtils.isEmpty(value)) {
                    return AppHolder.getApplication().getString(R.string.identificationErrorINNEmpty);
                }
                if (!IdentificationValidator.isValidInn(value)) {
                    return AppHolder.getApplication().getString(R.string.identificationErrorINNIncorrect);
                }
                break;
        }
        // Reached when the number passed its check or when the type was not recognised.
        return null;
    }

    public String getBirthDateError(String value) {
        // The unescaped dots in the regex match any character, and years are limited to 1900–2099.
        // A value like "01/02/1990" passes the regex but makes the strict dd.MM.yyyy parse throw,
        // which lands in the invalid-date branch.
        if (!TextUtils.isEmpty(value) && value.matches("(0?[1-9]|[12][0-9]|3[01]).(0?[1-9]|1[012]).((19|20)\\d{2})")) {
            try {
                LocalDate date = LocalDate.parse(value, DateTimeFormat.forPattern("dd.MM.yyyy"));
                // A valid birth date lies strictly between 90 and 14 years ago. Because isAfter
                // and isBefore are strict, someone turning exactly 14 today is rejected as not
                // adult.
                LocalDate adultDate = new LocalDate().minusYears(90);
                LocalDate minDate = new LocalDate().minusYears(14);
                // The future check runs first, so a future date gets its own message instead of
                // the not-adult one.
                boolean isDateInFuture = date.isAfter(new LocalDate());
                if (isDateInFuture) {
                    return AppHolder.getApplication().getString(R.string.identificationErrorFutureDate);
                }
                boolean isBirthDateCorrect = date.isAfter(adultDate) && date.isBefore(minDate);
                if (!isBirthDateCorrect) {
                    return AppHolder.getApplication().getString(R.string.identificationErrorNotAdult);
                }
            } catch (Exception e) {
                // Catches parse failures, such as a changed separator or a day like 31.02.
                return AppHolder.getApplication().getString(R.string.identificationErrorInvalidDate);
            }
        } else {
            return AppHolder.getApplication().getString(R.string.identificationErrorInvalidDate);
        }
        return null;
    }

    public String getPassportSeriesError(String value) {
        if (TextUtils.isEmpty(value)) {
            return AppHolder.getApplication().getString(R.string.identificationErrorPassportEmpty);
        } else {
            // The digit-pattern check runs first, on the value's digits only, and the format regex
            // then demands "dd dd dddddd". For example, "45 01 111111" is rejected because of the
            // six 1s.
            if (IdentificationValidator.isSafeDigitPattern(Utils.digitsOnly(value)) && value.matches("\\d{2} \\d{2} \\d{6}")) {
                return  null;
            } else {
                return AppHolder.getApplication().getString(R.string.identificationErrorPassportIncorrect);
            }
        }
    }

    public String getPassportNumberError(String value) {
        if (TextUtils.isEmpty(value)) {
            return AppHolder.getApplication().getString(R.string.passport_specify_number);
        } else if (!value.matches("\\d{4} \\d{6}")) {
            return AppHolder.getApplication().getString(R.string.passport_error_size);
        } else if (IdentificationValidator.hasRepeatedDigitRun(Utils.digitsOnly(value))){
            return AppHolder.getApplication().getString(R.string.passport_error_same_digits);
        } else if (IdentificationValidator.hasAscendingDigitRun(Utils.digitsOnly(value))) {
            return AppHolder.getApplication().getString(R.string.passport_error_sequential_digits);
        }
        return null;
    }

    public String getIssueDateError(String value) {
        String errorMessage = null;
        if (TextUtils.isEmpty(value)) {
            return AppHolder.getApplication().getString(R.string.passport_error_date_empty);
        } else if (value.matches("\\d{2}.\\d{2}.\\d{4}")) {
            try {
                boolean isDateInFuture = LocalDate.parse(value, DateTimeFormat.forPattern("dd.MM.yyyy")).isAfter(new LocalDate());
                if (isDateInFuture) {
                    errorMessage =  AppHolder.getApplication().getString(R.string.passport_error_date_wrong);
                }
            } catch (Exception e) {
                errorMessage = AppHolder.getApplication().getString(R.string.passport_error_date_wrong);
            }
        } else {
            errorMessage = AppHolder.getApplication().getString(R.string.passport_error_format);
        }
        return errorMessage;
    }

    public String getIssuerError(String value) {
        if (TextUtils.isEmpty(value)) {
            return  AppHolder.getApplication().getString(R.string.passport_error_source);
        } else {
            // In Java's default mode \W is any character except ASCII letters, digits and
            // underscore. So this rejects only values containing Latin letters or underscores, or
            // values longer than 512 characters.
            if (!value.matches("[А-ЯЁ\\-\\s\\d\\W]{0,512}")) {
                return AppHolder.getApplication().getString(R.string.passport_error_language);
            }
        }
        return null;
    }

    public String getDivisionCodeError(String value) {
        if (StringUtils.isEmpty(value)) {
            return AppHolder.getApplication().getString(R.string.passport_error_source_code_empty);
        } else {
            // A value in the shape "ddd-ddd" passes unless it is all zeros, which gets the format
            // message. Any other shape gets the size message.
            if (value.matches("\\d{3}-\\d{3}")) {
                if (value.matches("0{3}-0{3}")) {
                    return AppHolder.getApplication().getString(R.string.passport_error_source_code_format);
                }
                return null;
            } else {
                return AppHolder.getApplication().getString(R.string.passport_error_source_code_size);
            }
        }
    }

    /**
     * type is passed to buildFioValidator as the text of the empty-value message, and it only
     * takes effect on the first call.
     */
    public Validator2.ValidationError validateFio(String type, String string) {
        return buildFioValidator(type).validate(string);
    }
}
