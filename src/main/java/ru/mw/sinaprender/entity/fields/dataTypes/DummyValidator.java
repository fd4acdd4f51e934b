/*
 * Supplies a validator whose predicate accepts every field, so its empty message is never shown.
 */
package ru.mw.sinaprender.entity.fields.dataTypes;

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;
import ru.mw.jalvanex.predicates.Predicate;
import ru.mw.jalvanex.predicates.Validator;

public class DummyValidator extends Validator<DummyValidator.DummyPredicate> {
    public DummyValidator() {
        super("", new DummyPredicate());
    }

    public static class DummyPredicate extends Predicate {
        @Override
        public boolean apply(ConditionValidatedField field) {
            // Ignores the field, including null, and always passes.
            return true;
        }
    }
}
