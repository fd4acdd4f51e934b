/*
 * Jackson-mapped result of the required-identification request, holding a bank alias, a status
 * string and a required flag; unknown JSON properties are ignored.
 */
package ru.mw.identification.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IdentificationStatus {
    @JsonProperty("bankAlias")
    private IdentificationProvider bankAlias;
    @JsonProperty("status")
    private String status;
    /**
     * Primitive, so a response without this property reads as false.
     */
    @JsonProperty("required")
    private boolean required;

    public IdentificationProvider getBankAlias() {
        return bankAlias;
    }

    public String getStatus() {
        return status;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Setters return this so a status can be built by chaining calls.
     */
    public IdentificationStatus setBankAlias(IdentificationProvider bankAlias) {
        this.bankAlias = bankAlias;
        return this;
    }

    public IdentificationStatus setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public IdentificationStatus setStatus(String status) {
        this.status = status;
        return this;
    }
}
