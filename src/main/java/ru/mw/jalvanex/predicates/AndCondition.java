/*
 * Condition that holds when every child condition in "conditions" holds, read from JSON as type
 * "and". It evaluates the children against the same PaymentFieldsHolder. It turns itself into the
 * simple-render AndCondition by converting each child first.
 */
package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import ru.mw.payment.PaymentFieldsHolder;
import ru.mw.sinaprender.entity.FieldNode;

import rx.Observable;
import rx.functions.Func1;

public class AndCondition extends Condition implements CompoundCondition {

    @JsonProperty("conditions")
    List<Condition> mConditions;

    @JsonCreator
    public AndCondition(@JsonProperty("field") String targetFieldName) {
        super(targetFieldName);
    }

    @Override
    public boolean apply(PaymentFieldsHolder fields) {
        // Stops at the first child that fails; with an empty list the loop never runs and the
        // result is true.
        for (Condition c : getConditions()) {
            if (!c.apply(fields)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public List<Condition> getConditions() {
        return mConditions;
    }

    @Override
    public Observable<? extends FieldNode> convertToNewCondition() {
        // Each child's converted observable is flattened and gathered into one list, which becomes
        // the simple-render AndCondition for the same target field. A child that keeps the base
        // conversion adds a null entry to that list.
        return Observable.from(mConditions)
                .flatMap(new Func1<Condition, Observable<? extends FieldNode>>() {
                    @Override
                    public Observable<? extends FieldNode> call(Condition condition) {
                        return condition.convertToNewCondition();
                    }
                })
                .toList()
                .map(new Func1<List<FieldNode>, FieldNode>() {
                    @Override
                    public FieldNode call(List<FieldNode> conditions) {
                        return new ru.mw.sinaprender.entity.conditions.AndCondition<>(getTargetFieldName(), conditions);
                    }
                });
    }
}
