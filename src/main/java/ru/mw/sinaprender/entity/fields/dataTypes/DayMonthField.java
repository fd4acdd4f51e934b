/*
 * Masked "dd/dd" text field whose validator accepts a value only when the field data and its
 * predicate value are both present and TextValidator.validateExpiryDate approves them.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.R;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.FormField;
import ru.mw.utils.AppHolder;
import ru.mw.utils.validate.TextValidator;

public class DayMonthField extends StringField {

    public DayMonthField(String fieldName, String title, String text, String value) {
        super(fieldName, title, text, value);
        setMask("dd/dd");
        setValidator(new Validator<>(
                AppHolder.getApplication().getString(R.string.paymentFieldErrorIncorrect),
                new Predicate() {
                    @Override
                    public boolean apply(ConditionValidatedField data) {
                        // The null checks run first, so validateExpiryDate never receives null
                        // data or a null value.
                        return data != null
                                && data.getFieldValueForPredicate() != null
                                && TextValidator.validateExpiryDate(data, DayMonthField.this);
                    }
                }));

    }

    @Override
    public FormField createCopy() {
        // Only editable2 is carried over; masked and persistent start from StringField's defaults.
        StringField copy = new DayMonthField(fieldName, title, text, value);
        copy.editable2 = editable2;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super here is StringField.equals, which already requires the same class, editable2,
        // masked and value.
        if (!super.equals(o)) return false;

        StringField that = (StringField) o;

        if (editable2 != that.editable2) return false;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public boolean isEditable() {
        // Returns true regardless of editable2.
        return true;
    }
}
