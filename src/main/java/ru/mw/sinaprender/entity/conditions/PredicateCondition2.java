/*
 * Wraps a single Predicate as a condition node: the field under test is handed to the predicate,
 * and its answer is the node's result whatever isEnabled says.
 */
package ru.mw.sinaprender.entity.conditions;

import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.entity.FormField;

public class PredicateCondition2<T extends FormField> extends FieldNode<T> {

    private Predicate predicate;

    public PredicateCondition2(String key, Predicate predicate) {
        super(key);
        this.predicate = predicate;
    }

    @Override
    protected boolean applyFieldValue(T field, boolean isEnabled) {
        return predicate.apply(field);
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + ": " + predicate.toString();
    }
}
