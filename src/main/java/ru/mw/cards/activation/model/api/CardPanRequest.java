/*
 * Request body for the activate call, holding the card number under the JSON key pan.
 */
package ru.mw.cards.activation.model.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonInclude( JsonInclude.Include.NON_NULL )
public class CardPanRequest {

    @JsonProperty("pan")
    String pan;

    /**
     * Strips every space character, so "1234 5678 9012 3456" is stored as "1234567890123456". A
     * null pan stays null, and NON_NULL then leaves it out of the JSON.
     */
    public CardPanRequest(String pan) {
        if (pan != null) {
            this.pan = pan.replaceAll(" ", "");
        }
    }

    @JsonIgnore
    public String getPan() {
        return pan;
    }
}
