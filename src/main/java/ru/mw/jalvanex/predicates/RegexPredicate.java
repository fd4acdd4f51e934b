/*
 * Predicate that tests the field value against a regular expression given as "pattern", compiled
 * once when deserialized. Equality, hashing and toString all go through the pattern's source
 * string.
 */
package ru.mw.jalvanex.predicates;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.regex.Pattern;

import ru.mw.jalvanex.fieldfeature.ConditionValidatedField;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegexPredicate extends Predicate {

    private final Pattern mPattern;

    @JsonCreator
    public RegexPredicate(@JsonProperty("pattern") String pattern) {
        // An invalid expression throws PatternSyntaxException here, so a bad pattern fails
        // deserialization rather than at match time.
        mPattern = Pattern.compile(pattern);
    }

    @Override
    public boolean apply(ConditionValidatedField field) {
        if (field.getFieldValueForPredicate() == null) {
            return false;
        }
        // find succeeds on a match anywhere in the value, so the pattern "\d" accepts "a1b". The
        // anchors ^ and $ are needed to test the whole value.
        return mPattern.matcher(field.getFieldValueForPredicate()).find();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RegexPredicate)) return false;
        RegexPredicate that = (RegexPredicate) o;
        return getPattern() != null ? getPattern().equals(that.getPattern()) : that.getPattern() == null;
    }

    @Override
    public int hashCode() {
        return getPattern() != null ? getPattern().hashCode() : 0;
    }

    public String getPattern() {
        return mPattern.pattern();
    }


    @Override
    public String toString() {
        return mPattern.pattern();
    }
}
