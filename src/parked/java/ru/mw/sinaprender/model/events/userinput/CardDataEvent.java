package ru.mw.sinaprender.model.events.userinput;

import ru.mw.jalvanex.payment.CardExpirationDate;

/**
 * Valid data of a card typed into the payment form, and whether the user wants the card saved.
 */
public class CardDataEvent extends UserInputEvent {
    private final CardExpirationDate expirationDate;
    private final String cardNumber;
    private final String cardHolder;
    private final boolean saveCard;

    public CardDataEvent(CardExpirationDate expirationDate, String cardNumber, String cardHolder, boolean saveCard) {
        this.expirationDate = expirationDate;
        this.cardNumber = cardNumber;
        this.cardHolder = cardHolder;
        this.saveCard = saveCard;
    }

    public CardExpirationDate getExpirationDate() {
        return expirationDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public boolean isSaveCard() {
        return saveCard;
    }
}
