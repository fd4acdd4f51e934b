/*
 * Payment source for a linked card identified only by its link id, serialized with type
 * "OldLinkedCard" and "linkId". Unlike the new variant it carries no cvv.
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OldLinkedCardPaymentSource extends PaymentSource {

    public OldLinkedCardPaymentSource(String linkId) {
        super("OldLinkedCard");
        mLinkId = linkId;
    }

    @JsonProperty("linkId")
    String mLinkId;
}
