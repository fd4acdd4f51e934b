/*
 * Holds a date text field whose value is valid when a strict SimpleDateFormat built from the
 * pattern can parse it. setPattern rebuilds that format and derives the input mask, and the
 * validator reads the format field at check time, so a later setPattern changes what passes.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import ru.mw.R;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.FieldData;
import ru.mw.utils.AppContext;

public class DateData extends EditTextData {

    private String pattern = "dd.MM.yyyy";
    private SimpleDateFormat format = new SimpleDateFormat(pattern);

    public DateData(String key, String title, String value, String hint) {
        super(key, title, value, hint);
        // Replaces the lenient format from the field initializer with a non-lenient one, so an
        // impossible date such as 31.02.2020 fails to parse.
        setPattern("dd.MM.yyyy");
        setValidator(new Validator(AppContext.getApplication().getString(R.string.paymentFieldErrorIncorrect), new Predicate() {
            @Override
            public boolean apply(ConditionValidatedField field) {
                return isValid(field.getFieldValueForPredicate());
            }
        }));
    }

    boolean isValid(String text) {
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        // A null pattern becomes empty; the default pattern dd.MM.yyyy yields the mask dd.dd.dddd.
        this.pattern = pattern != null ? pattern : "";
        format = new SimpleDateFormat(this.pattern);
        format.setLenient(false);
        setInputMask(this.pattern.replaceAll("[dDmMyYsS]", "d")); // каждая буква шаблона становится позицией маски
    }

    @Override
    public int getInputType() {
        return 16;
    }

    @Override
    public FieldData newInstance() {
        DateData result = new DateData(key, title, value, hint);
        result.enabled2 = this.enabled2;
        result.forceUpdate = this.forceUpdate;
        // The copy gets this instance's format object, so both validate with the same parser even
        // though the copy's pattern field is the constructor default.
        result.format = this.format;
        return result;
    }
}
