/*
 * Wraps the refund status string read from the JSON "value" field.
 */
package ru.mw.history.model.entity;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RefundStatus {


    @JsonProperty("value")
    private String refundValue;

    /**
     * Jackson builds instances through this constructor, passing the "value" field, which arrives
     * as null when the field is absent.
     */
    @JsonCreator
    public RefundStatus(@JsonProperty("value") String refundValue) {
        this.refundValue = refundValue;
    }

    @JsonIgnore
    public String  getValue() {
        return refundValue;
    }
}
