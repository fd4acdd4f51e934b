/*
 * Reads only the type key of a JSON object; every other key is skipped.
 */
package ru.mw.jalvanex;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Widget {
    @JsonProperty(("type"))
    String mType;
}
