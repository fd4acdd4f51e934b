/*
 * Jackson reads a response into this type, keeping only its result list of Suggestion items and
 * skipping every other property.
 */
package ru.mw.jalvanex.suggestions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties (ignoreUnknown = true)
@SuppressWarnings ("unused")
public class SuggestionsAware {
    @JsonProperty
    ArrayList<Suggestion> result;

    public ArrayList<Suggestion> getResult() {
        return result;
    }

}
