/*
 * Jackson model of an activation result: the activated card, its id, an OK or FAIL status and an
 * error text. Unknown JSON fields are ignored, and null fields are left out when written.
 */
package ru.mw.cards.activation.model.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class ActivationResponse  {

    @JsonProperty("card")
    CardInfo card;

    @JsonProperty("cardId")
    Long cardId;

    @JsonProperty("status")
    ActivationStatus status;

    @JsonProperty("error")
    String error;


    /**
     * Jackson needs this no-argument constructor to create the object before it fills the fields.
     */
    public ActivationResponse() {
    }

    /**
     * Builds a response by hand with only a status and an error, so card and cardId stay null.
     */
    @JsonIgnore
    public ActivationResponse(ActivationStatus status, String error) {
        this.status = status;
        this.error = error;
    }

    public CardInfo getCard() {
        return card;
    }

    public Long getCardId() {
        return cardId;
    }

    public String getError() {
        return error;
    }

    public ActivationStatus getStatus() {
        return status;
    }

    public enum ActivationStatus {
        OK,
        FAIL
    }
}
