/*
 * Pairs a card type with a value under the JSON keys type and value. The enum's toString is marked
 * @JsonValue, so each type is written as its printable text, Pan or Link, rather than the constant
 * name.
 */
package ru.mw.jalvanex.acquiring;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

public class CardId {

    @JsonProperty("type")
    CardType mCardType;

    @JsonProperty("value")
    String mValue;

    public CardId(CardType cardType, String value) {
        mCardType = cardType;
        mValue = value;
    }

    public enum CardType {
        PAN("Pan"),
        LINK("Link");

        private final String printableValue;

        @JsonCreator
        CardType(String value) {
            printableValue = value;
        }

        /**
         * This text is also the JSON form, so changing a printable value changes what is written.
         */
        @Override
        @JsonValue
        public String toString() {
            return printableValue;
        }
    }
}
