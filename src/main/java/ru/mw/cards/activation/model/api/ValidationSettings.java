/*
 * Card-number rules read from the validation-settings endpoint: a minimum and a maximum length and
 * a list of allowed prefixes. Any of the three is null when it is absent from the JSON.
 */
package ru.mw.cards.activation.model.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class ValidationSettings {

    @JsonProperty("minSize")
    Integer minSize;

    @JsonProperty("maxSize")
    Integer maxSize;

    @JsonProperty("prefixes")
    List<String> prefixes;

    /**
     * No-argument constructor that Jackson uses when it reads each element of the server's list.
     */
    public ValidationSettings() {
    }
    /**
     * Builds settings directly. The values are stored as given, with no check that minSize is at
     * most maxSize, and the prefixes list is kept by reference.
     */
    @JsonIgnore
    public ValidationSettings(Integer minSize, Integer maxSize, List<String> prefixes) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.prefixes = prefixes;
    }

    @JsonIgnore
    public Integer getMaxSize() {
        return maxSize;
    }

    @JsonIgnore
    public Integer getMinSize() {
        return minSize;
    }

    @JsonIgnore
    public List<String> getPrefixes() {
        return prefixes;
    }
}
