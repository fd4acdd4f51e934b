/*
 * Text field for dates, checked against a SimpleDateFormat pattern. setPattern keeps three things
 * in step: the stored pattern, a strict (non-lenient) formatter, and an input mask in which every
 * pattern letter becomes d. The validator installed in the constructor calls isValidDate at check
 * time, so it uses whatever formatter the latest setPattern built.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import ru.mw.R;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.utils.AppHolder;

public class DateField2 extends StringField {

    private String pattern = "dd.MM.yyyy";

    /**
     * Built from the initial pattern before the constructor body runs; setPattern then replaces it
     * with a non-lenient one.
     */
    private SimpleDateFormat formatter2 = new SimpleDateFormat(pattern);

    public DateField2(String fieldName, String title, String text, String value) {
        super(fieldName, title, text, value);
        setPattern("dd.MM.yyyy");
        setValidator(
                new Validator<>(
                        AppHolder.getApplication().getString(R.string.paymentFieldErrorIncorrect),
                        new Predicate() {
                            @Override
                            public boolean apply(ConditionValidatedField data) {
                                return isValidDate(data.getFieldValueForPredicate());
                            }
                        }
                )
        );
    }

    @Override
    public FormField createCopy() {
        DateField2 copy = new DateField2(fieldName, title, text, value);
        copy.editable2 = editable2;
        copy.pending = pending;
        // The copy builds its formatter and mask from this field's pattern.
        copy.setPattern(pattern);
        return copy;
    }

    public void setPattern(final String pattern) {
        this.pattern = pattern != null ? pattern : "";

        formatter2 = new SimpleDateFormat(this.pattern);
        // Strict parsing rejects dates such as "31.02.2020" instead of rolling them over into
        // March.
        formatter2.setLenient(false);
        // For "dd.MM.yyyy" the mask becomes "dd.dd.dddd"; separators are kept.
        setMask(this.pattern.replaceAll("[dDmMyYsS]", "d"));
    }

    public String getPattern2() {
        return pattern;
    }

    boolean isValidDate(final String date) {
        try {
            formatter2.parse(date);
            return true;
        } catch (ParseException exx) {
            return false;
        }
    }

    @Override
    public int getEffectiveInputFlags() {
        return 16;
    }
}
