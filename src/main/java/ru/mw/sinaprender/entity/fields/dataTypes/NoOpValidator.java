/*
 * Validator with an empty message whose predicate accepts every input without reading it,
 * including null data, so its predicate check never fails.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;

/**
 * Валидатор, предикат которого всегда возвращает {@code true}
 */
public class NoOpValidator extends Validator<NoOpValidator.AcceptAllPredicate> {
    public NoOpValidator() {
        super("", new AcceptAllPredicate());
    }

    public static class AcceptAllPredicate extends Predicate {
        @Override
        public boolean apply(ConditionValidatedField data) {
            return true;
        }
    }
}
