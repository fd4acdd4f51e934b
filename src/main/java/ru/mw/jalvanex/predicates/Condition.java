/*
 * Base for conditions on payment fields. Each condition names a target field and decides from a
 * PaymentFieldsHolder whether it holds. Jackson picks the subclass from the "type" property:
 * "predicate", "validity" or "and".
 */
package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.sinaprender.entity.FieldNode;

import rx.Observable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = PredicateCondition.class, name = "predicate"),
        @JsonSubTypes.Type(value = ValidityCondition.class, name = "validity"),
        @JsonSubTypes.Type(value = AndCondition.class, name = "and")
})
public abstract class Condition {

    public Condition(String fieldName) {
        mFieldName = fieldName;
    }

    public abstract boolean apply(PaymentFieldsHolder fields);

    // Final and set only by the constructor, so the target field cannot change after
    // deserialization.
    private final String mFieldName;

    public String getTargetFieldName() {
        return mFieldName;
    }

    /**
     * Converts this condition to the one used in simple-render
     * @return observable emitting the converted condition; by default it emits null
     */
    public Observable<? extends FieldNode> convertToNewCondition() {
        // A subclass that does not override this emits a single null, which AndCondition then
        // collects into its child list.
        return Observable.just(null);
    }
}
