/*
 * Wraps a card number string for a request; the value is stored unchanged and unchecked.
 */
package ru.mw.sinaprender.request.unlinkedCard;

public class CardNumberRequest {

    private String cardNumber;

    public CardNumberRequest(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
