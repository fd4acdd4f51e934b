/*
 * Card details for a payment, serialized as pan, cardholderName, cvv and a nested
 * CardExpirationDate. The NON_NULL rule drops any field left null from the JSON.
 */
package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardData {

    /**
     * All four values are stored as given, and a null one is simply omitted when serialized.
     */
    public CardData(String pan, String cardHolderName, String cvv, CardExpirationDate expirationDate) {
        mPan = pan;
        mCardHolderName = cardHolderName;
        mCvv = cvv;
        mExpirationDate = expirationDate;
    }

    @JsonProperty("pan")
    String mPan;
    @JsonProperty("cardholderName")
    String mCardHolderName;
    @JsonProperty("cvv")
    String mCvv;
    @JsonProperty("expirationDate")
    CardExpirationDate mExpirationDate;
}
