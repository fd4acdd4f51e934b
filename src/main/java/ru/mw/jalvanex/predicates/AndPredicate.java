/*
 * Predicate that holds when every subpredicate listed under "subpredicates" holds for the same
 * field, read from JSON as type "and".
 */
package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AndPredicate extends Predicate {

    @JsonProperty("subpredicates")
    ArrayList<Predicate> mSubpredicates;

    @Override
    public boolean apply(ConditionValidatedField field) {
        // Returns false at the first failing subpredicate, and an empty list yields true.
        for (Predicate p : mSubpredicates) {
            if (!p.apply(field)) {
                return false;
            }
        }
        return true;
    }
}
