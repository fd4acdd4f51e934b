/*
 * Carries one suggestion as read by Jackson: a plain value, a map of named parts for a compound
 * value, and a nullable finality flag.
 */
package ru.mw.jalvanex.suggestions;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class Suggestion {
    @JsonProperty
    String value;
    @JsonProperty
    Map<String, String> compoundValue;
    @JsonProperty
    Boolean isFinal;

    public Map<String, String> getCompoundValue() {
        return compoundValue;
    }

    public String getValue() {
        return value;
    }

    public Boolean isFinal() {
        return isFinal;
    }
}
