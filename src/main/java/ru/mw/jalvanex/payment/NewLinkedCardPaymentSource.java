/*
 * Payment source for a linked card, given by link id and cvv, serialized with type "NewLinkedCard"
 * plus "linkId" and "cvv".
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewLinkedCardPaymentSource extends PaymentSource {

    public NewLinkedCardPaymentSource(String linkId, String cvv) {
        super("NewLinkedCard");
        mLinkId = linkId;
        // A null cvv is stored as an empty string, so this field is never null.
        mCvv = cvv == null ? "" : cvv;
    }

    @JsonProperty("linkId")
    String mLinkId;

    @JsonProperty("cvv")
    String mCvv;
}
