/*
 * Pairs a card identifier with a sum under the JSON keys cardId and sum. Both fields are set once
 * in the constructor, and the class has no getters.
 */
package ru.mw.jalvanex.acquiring;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.jalvanex.payment.ElmevikSum;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CardSumPair {

    @JsonProperty("cardId")
    CardId mCardId;

    @JsonProperty("sum")
    ElmevikSum mElmevikSum;

    public CardSumPair(CardId cardId, ElmevikSum elmevikSum) {
        mCardId = cardId;
        mElmevikSum = elmevikSum;
    }
}
