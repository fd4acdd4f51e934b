/*
 * Base for checks on a single ConditionValidatedField, used by PredicateCondition and Validator.
 * Jackson picks the subclass from the "type" property: "regex", "equality", "and" or "bikKeying".
 */
package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = RegexPredicate.class, name = "regex"),
        @JsonSubTypes.Type(value = EqualityPredicate.class, name = "equality"),
        @JsonSubTypes.Type(value = AndPredicate.class, name = "and"),
        @JsonSubTypes.Type(value = BIKKeyingPredicate.class, name = "bikKeying")
})
public abstract class Predicate {

    // Implementations read the value through getFieldValueForPredicate and return whether it
    // passes.
    public abstract boolean apply(ConditionValidatedField field);

    @JsonProperty("type")
    String mType;
}
