/*
 * Holds a card expiry text field with a fixed dd/dd mask that is always enabled. Its validator
 * fails a null field or a null value before calling validateCardExpiry, and passes this data
 * object along with the field. Copies carry only enabled2 beyond the constructor arguments, and
 * equality repeats the checks of EditTextData with the same exact class test.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.R;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;
import ru.mw.sinaprender.entity.FieldData;
import ru.mw.utils.AppContext;
import ru.mw.utils.validate.FieldValidatorString;

public class ExpDateData extends EditTextData {

    public ExpDateData(String key, String title, String value, String hint) {
        super(key, title, value, hint);
        // Two positions, a slash, then two positions.
        setInputMask("dd/dd");
        setValidator(new Validator(AppContext.getApplication().getString(R.string.paymentFieldErrorIncorrect), new Predicate() {
            @Override
            public boolean apply(ConditionValidatedField field) {
                return field != null
                        && field.getFieldValueForPredicate() != null
                        && FieldValidatorString.validateCardExpiry(field, ExpDateData.this);
            }
        }));
    }

    @Override
    public boolean isMaskEnabled() {
        return true;
    }

    @Override
    public FieldData newInstance() {
        ExpDateData result = new ExpDateData(key, title, value, hint);
        result.enabled2 = this.enabled2;
        // The mask and validator are rebuilt by the constructor, so only enabled2 needs copying.
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ExpDateData that = (ExpDateData) o;

        if (enabled2 != that.enabled2) return false;
        return hint != null ? hint.equals(that.hint) : that.hint == null;

    }
}
