package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The identification block of payment terms: whether the payment needs an identified wallet
 * (Terms.identificationIsRequired).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Identification {

    @JsonProperty("required")
    private boolean required;

    public boolean isRequired() {
        return required;
    }
}
