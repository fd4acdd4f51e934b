package ru.mw.jalvanex.predicates;

import java.util.List;

/**
 * Compound condition is made of other conditions
 */
public interface CompoundCondition {

    /**
     * AndCondition returns its held list itself, not a copy.
     */
    List<Condition> getConditions();
}
