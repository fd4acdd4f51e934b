/*
 * Condition that looks up its target field in the PaymentFieldsHolder and applies a Predicate to
 * it, read from JSON as type "predicate" with "field" and "predicate" properties. It converts to
 * the simple-render PredicateCondition2, which carries the same field name and predicate.
 */
package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.payment.PaymentField;
import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.conditions.PredicateCondition2;

import rx.Observable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PredicateCondition<T extends Predicate> extends Condition {

    private final T mPredicate;

    @JsonCreator
    public PredicateCondition(@JsonProperty("field") String targetFieldName, @JsonProperty("predicate") T predicate) {
        super(targetFieldName);
        mPredicate = predicate;
    }


    public T getPredicate() {
        return mPredicate;
    }

    @Override
    public boolean apply(PaymentFieldsHolder fields) {
        PaymentField field = fields.getFieldByKey(getTargetFieldName());
        // A missing field, or one that is not a ConditionValidatedField, makes the condition false
        // rather than throwing.
        if (field != null && field instanceof ConditionValidatedField) {
            return getPredicate().apply((ConditionValidatedField) field);
        } else return false;
    }

    @Override
    public Observable<? extends FieldNode> convertToNewCondition() {
        // The predicate object is passed on unchanged, not converted.
        return Observable.just(new PredicateCondition2(getTargetFieldName(), getPredicate()));
    }
}
