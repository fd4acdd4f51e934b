/*
 * Holds one "type" string read from JSON, and any other properties are ignored.
 */
package ru.mw.jalvanex.elements;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Semantics {

    private final String mType;

    public Semantics(@JsonProperty("type") String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }
}
