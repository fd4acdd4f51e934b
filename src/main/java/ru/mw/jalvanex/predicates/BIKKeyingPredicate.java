package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.utils.ChecksumUtils;

/**
 * This predicate applies depending on whether the field value is keyed
 * by the bik code held in mBik, taken from the field named by mFieldName
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BIKKeyingPredicate extends Predicate implements FieldsComparablePredicate {
    @JsonProperty("field")
    String mFieldName;

    /**
     * Not read from JSON. It is filled through setComaparableValue with the value of the field
     * named by mFieldName.
     */
    String mBik;

    @Override
    public String getComparableFieldName() {
        return mFieldName;
    }

    @Override
    public void setComaparableValue(String value) {
        mBik = value;
    }

    @Override
    public boolean apply(ConditionValidatedField field) {
        // Until that value has been supplied, the predicate always fails.
        if (mBik == null) return false;
        return ChecksumUtils.checkDigitValid(field.getFieldValueForPredicate(), mBik);
    }
}
