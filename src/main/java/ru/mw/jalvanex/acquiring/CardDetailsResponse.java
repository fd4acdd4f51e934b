/*
 * Holds a JSON reply about a card: whether it is linked, its minimum sum and nested payment-method
 * terms, all exposed through plain getters.
 */
package ru.mw.jalvanex.acquiring;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.jalvanex.elements.ELMEVIKPaymentMethod;
import ru.mw.jalvanex.payment.ElmevikSum;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardDetailsResponse {
    /**
     * Boxed, so a reply without linked gives null rather than false; callers must check for null
     * before unboxing.
     */
    @JsonProperty("linked")
    Boolean mIsLinked;

    @JsonProperty("minSum")
    ElmevikSum mCardMinSum;

    /**
     * This is ELMEVIKPaymentMethod.Terms, not ru.mw.jalvanex.Terms.
     */
    @JsonProperty("terms")
    ELMEVIKPaymentMethod.Terms mTerms;

    public ElmevikSum getCardMinSum() {
        return mCardMinSum;
    }

    public Boolean getIsLinked() {
        return mIsLinked;
    }

    public ELMEVIKPaymentMethod.Terms getTerms() {
        return mTerms;
    }
}
