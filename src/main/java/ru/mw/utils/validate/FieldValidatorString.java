/*
 * Checks a string in a fixed order: required, optional maximum length, then optional regex. The
 * first failing check returns result code 1 with a message, and a pass returns code 0 with no
 * message. A separate static helper checks a card expiry entered as MMyy or MM/yy. On a short
 * value, an unparsable value, a month outside 1..12, or an expiry month that has already ended, it
 * writes an error text into the field's validator and returns false.
 */
package ru.mw.utils.validate;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

import ru.mw.R;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.sinaprender.entity.FieldData;
import ru.mw.utils.AppContext;

public class FieldValidatorString implements FieldValidator {

    public static final String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();

    /**
     * Zero turns the length check off.
     */
    int maxLength = 0;
    private String pattern;
    private String errorMessage = "Данные не соответствуют формату.";

    @Override
    public FieldValidator.ValidatorResult validate(Object value) {
        // Any non-String argument fails the cast here with ClassCastException. A null argument
        // passes the cast and is reported as a missing field.
        return validateString((String) value);
    }

    public FieldValidatorString() {
    }

    public FieldValidatorString(int maxLength, String pattern, String errorMessage) {
        this.maxLength = maxLength;
        this.pattern = pattern;
        this.errorMessage = errorMessage;
    }

    /**
     * Only the first failing check is reported. For example, with maxLength 5 and pattern set,
     * "abcdef" has length 6, so it returns code 1 with the length message and the pattern is never
     * tried.
     */
    public ValidatorResult<String> validateString(String value) {
        ValidatorResult<String> result;
        if (TextUtils.isEmpty(value) || value.equals("")) {
            result = new ValidatorResult<>(1, R.string.error_need_field);
        } else if (maxLength != 0 && value.length() > maxLength) {
            result = new ValidatorResult<>(1, "Максимальная длина: " + maxLength + " символов.");
        } else if (pattern != null && !matchesPattern(pattern, value)) {
            result = new ValidatorResult<>(1, errorMessage);
        } else {
            result = new ValidatorResult<>(0, 0);
        }
        return result;
    }

    private boolean matchesPattern(String pattern, String value) {
        // The pattern is compiled again on every call. matches() requires the whole value to
        // match, not just a substring.
        return Pattern.compile(pattern).matcher(value).matches();
    }

    public static boolean validateCardExpiry(ConditionValidatedField cardExpiry, FieldData fieldData) {
        String value = cardExpiry.getFieldValueForPredicate();
        // Fewer than four characters cannot hold a two-digit month and a two-digit year.
        if (value.length() < 4) {
            fieldData.getValidator().setMessage(AppContext.getApplication().getString(R.string.paymentFieldErrorIncorrect));
            return false;
        }
        Integer month;
        try {
            // The first two characters are read as the month, so "0725" gives 7. Non-digits such
            // as "a7" raise NumberFormatException and are reported as incorrect.
            month = Integer.parseInt(value.substring(0, 2));
        } catch (NumberFormatException e) {
            fieldData.getValidator().setMessage(AppContext.getApplication().getString(R.string.paymentFieldErrorIncorrect));
            return false;
        }
        if (month <= 0 || month > 12) {
            fieldData.getValidator().setMessage(AppContext.getApplication().getString(R.string.month_error));
            return false;
        }
        DateTime date;
        try {
            // A slash anywhere selects the slash format, so "07/25" uses MM/yy and "0725" uses
            // MMyy.
            String formatString = value.contains("/") ? "MM/yy" : "MMyy";
            // Pivot year 2000 maps a two-digit year into 1950..2049, so "25" becomes 2025.
            final DateTimeFormatter formatter = new DateTimeFormatterBuilder()
                    .append(DateTimeFormat.forPattern(formatString))
                    .toFormatter()
                    .withPivotYear(2000);
            // Parsing gives the first day of the month at midnight, and adding one month moves to
            // the first moment after that month. For example, "07/25" becomes 2025-07-01, then
            // 2025-08-01.
            date = DateTime.parse(value, formatter).plusMonths(1);
        } catch (Exception e) {
            fieldData.getValidator().setMessage(AppContext.getApplication().getResources().getString(R.string.paymentFieldErrorIncorrect));
            return false;
        }
        // The end of the expiry month must fall strictly after the current moment to pass.
        if (null == date || !date.isAfterNow()) {
            fieldData.getValidator().setMessage(AppContext.getApplication().getResources().getString(R.string.date_in_past_error));
            return false;
        }

        return true;
    }

}
