/*
 * Condition whose result is whatever the wrapped predicate returns for the field; the force flag
 * is ignored, and toString shows the class name followed by the predicate.
 */
package ru.mw.sinaprender.entity.conditions;

import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.sinaprender.entity.Condition;
import ru.mw.sinaprender.entity.FieldData;

public class PredicateCondition<T extends FieldData> extends Condition<T> {
    private Predicate predicate;

    public PredicateCondition(String key, Predicate predicate) {
        super(key);
        this.predicate = predicate;
    }

    @Override
    protected boolean evaluate(T field, boolean force) {
        return predicate.apply(field);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + predicate.toString();
    }
}
