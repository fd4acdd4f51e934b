/*
 * Describes one linked card as read from JSON: id, masked number, payment system, creation time,
 * alias, name and gate. Each of these has a plain getter. Unknown keys are skipped, and keys
 * missing from the JSON leave their fields null, including the boxed id.
 */
package ru.mw.jalvanex.acquiring;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkedCard {

    @JsonProperty("id")
    Long mId;

    @JsonProperty("maskedPan")
    String mMaskedPan;


    @JsonProperty("paymentSystem")
    String mPaymentSysterm;

    /**
     * Expects a string with date, T, time to the second and then a numeric offset such as +0300. A
     * value in another shape makes deserialization fail.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssZ")
    @JsonProperty("createdAt")
    Date mCreatedAt;

    @JsonProperty("alias")
    String mAlias;

    @JsonProperty("name")
    String mName;

    @JsonProperty("gate")
    String mGate;

    public String getAlias() {
        return mAlias;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public String getGate() {
        return mGate;
    }

    public Long getId() {
        return mId;
    }

    public String getMaskedPan() {
        return mMaskedPan;
    }

    public String getName() {
        return mName;
    }

    public String getPaymentSysterm() {
        return mPaymentSysterm;
    }
}
