/*
 * Predicate that holds when the field's predicate value equals the "value" string exactly.
 */
package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EqualityPredicate extends Predicate {

    @JsonProperty("value")
    String mValue;

    @Override
    public boolean apply(ConditionValidatedField field) {
        // A case-sensitive String.equals, so a null field value compares as false.
        return mValue.equals(field.getFieldValueForPredicate());
    }
}
