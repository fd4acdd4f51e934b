package ru.mw.jalvanex.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UnlinkedCardPaymentSource extends PaymentSource {

    /**
     * Here the currency is an Integer, while ElmevikSum keeps it as a three-digit string.
     */
    public UnlinkedCardPaymentSource(Boolean saveCard, CardData card, Integer currency) {
        super("UnlinkedCard");
        mSaveCard = saveCard;
        mCard = card;
        mCurrency = currency;
    }

    @JsonProperty("saveCard")
    Boolean mSaveCard;

    @JsonProperty("card")
    CardData mCard;

    @JsonProperty("currency")
    Integer mCurrency;
}
