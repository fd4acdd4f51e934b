/*
 * Unchecked exception that Jackson can also fill from a JSON error body, reading its "type" field
 * and ignoring unknown fields.
 */
package ru.mw.jalvanex.elements;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RetrofitEncryptionError extends RuntimeException {
    @JsonProperty("type")
    String mType;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }
}
