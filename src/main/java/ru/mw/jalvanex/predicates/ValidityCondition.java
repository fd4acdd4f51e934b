/*
 * Condition that holds when its target field exists, is a ConditionValidatedField and passes its
 * own validate check, read from JSON as type "validity". It converts to the simple-render
 * ValidateCondition for the same field.
 */
package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.conditions.ValidateCondition;

import rx.Observable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidityCondition extends Condition {

    @JsonCreator
    public ValidityCondition(@JsonProperty("field") String targetFieldName) {
        super(targetFieldName);
    }

    @Override
    public boolean apply(PaymentFieldsHolder fields) {
        PaymentField target = fields.getFieldByKey(getTargetFieldName());
        // The && chain short-circuits, so validate is called only on a field that exists and has
        // the right type; otherwise the result is false.
        return target != null
                && target instanceof ConditionValidatedField
                && ((ConditionValidatedField) target).validate();
    }

    @Override
    public Observable<? extends FieldNode> convertToNewCondition() {
        return Observable.just(new ValidateCondition(getTargetFieldName()));
    }
}
