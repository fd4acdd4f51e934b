package ru.mw.jalvanex.predicates;

/**
 * Field that implements this interface use some another payment field value
 * (defined by key string) to make comparation with it's value
 */
public interface FieldsComparablePredicate {
    String getComparableFieldName();

    void setComaparableValue(String comaparableValue);
}
