/*
 * Validates strings: validate runs an ordered chain of checks (blank, maximum length, optional
 * regular expression) and wraps the first failure, or success, in a ValidationError. The static
 * validateExpiryDate checks a card expiry value taken from a conditional form field and reports
 * failure by setting a message on that field's validator. Only maxLength, pattern and errorMessage
 * from the constructors steer validate; the expiry check uses no instance state.
 */
package ru.mw.utils.validate;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

import org.joda.time.format.DateTimeFormatterBuilder;

import ru.mw.R;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.utils.AppHolder;

public class TextValidator implements Validator2<String> {

    /**
     * Matches whole strings made only of hyphens, whitespace and characters in the range А–я plus
     * Ё and ё.
     */
    public static final String NAME_PATTERN = "[-А-яЁё\\s]+";
    /**
     * One or more 15-digit groups separated by single commas, with no spaces allowed.
     */
    public static final String IMEI_PATTERN = "^\\d{15}(,\\d{15})*$";
    public static final String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();

    /**
     * Compiles the pattern on every call and uses matches(), so the whole subject must fit, not
     * just a part of it.
     */
    private boolean matchesPattern(String pattern, String subject) {
        return Pattern.compile(pattern).matcher(subject).matches();
    }

    /**
     * Zero means no length limit.
     */
    int maxLength = 0;
    private String pattern;
    private String errorMessage = "Данные не соответствуют формату.";

    public TextValidator() {

    }

    public TextValidator(int maxLength) {

        this.maxLength = maxLength;
    }

    public TextValidator(int maxLength, String pattern, String errorMessage) {

        this.maxLength = maxLength;
        this.pattern = pattern;
        this.errorMessage = errorMessage;
    }

    @Override
    public ValidationError<String> getEmptyError() {
        return new ValidationError<>(Validator2.INVALID, R.string.error_need_field);
    }

    @Override
    public ValidationError<String> validate(String inputObject) {
        // Blank input, including whitespace only, fails first with the same resource as
        // getEmptyError, before length or pattern are looked at.
        if (TextUtils.isEmpty(inputObject.trim())) {
            return new ValidationError<>(Validator2.INVALID, R.string.error_need_field);
        } else if (maxLength != 0 && inputObject.length() > maxLength) {
            return new ValidationError<>(Validator2.INVALID, "Максимальная длина: " + String.valueOf(maxLength) +
                    " символов.");
        } else if (pattern == null) {
            return new ValidationError<>(Validator2.VALID, 0);
        } else if (!matchesPattern(pattern, inputObject)) {
            return new ValidationError<>(Validator2.INVALID, errorMessage);
        } else {
            return new ValidationError<>(Validator2.VALID, 0);
        }
    }

    public static boolean validateExpiryDate(ConditionValidatedField condition, FormField parent) {
        String date = condition.getFieldValueForPredicate();
        // Fewer than four characters cannot hold a two-digit month and a two-digit year, so for
        // example "125" is rejected here.
        if (date.length() < 4){
            parent.getValidator().setMessage(AppHolder.getContext().getString(R.string.paymentFieldErrorIncorrect));
            return false;
        }
        // A month that is not a number sets the generic message and returns false.
        Integer month;
        try {
            month = Integer.parseInt(date.substring(0, 2));
        } catch (NumberFormatException ex) {
            parent.getValidator().setMessage(AppHolder.getContext().getString(R.string.paymentFieldErrorIncorrect));
            return false;
        }
        // Months 1 to 12 go on to a full parse; 0 or 13 and above get the dedicated month message,
        // so "1325" ends in the else branch.
        if (month > 0 && month <= 12) {
            try {
                // A slash picks "MM/yy", as in "12/25"; otherwise "MMyy" is used, as in "1225".
                String pattern = date.contains("/") ? "MM/yy" : "MMyy";
                // With pivot year 2000, two-digit years fall in the century window around 2000, so
                // "25" reads as 2025; the parsed date only matters for whether parsing throws.
                org.joda.time.DateTime.parse(date, new DateTimeFormatterBuilder().append(org.joda.time.format.DateTimeFormat.forPattern(pattern)).toFormatter().withPivotYear(2000));
                return true;
            } catch (Exception ex) {
                parent.getValidator().setMessage(AppHolder.getContext().getResources().getString(R.string.paymentFieldErrorIncorrect));
                return false;
            }
        } else {
            parent.getValidator().setMessage(AppHolder.getContext().getString(R.string.month_error));
            return false;
        }
    }

}
