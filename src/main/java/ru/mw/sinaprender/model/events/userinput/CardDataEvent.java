package ru.mw.sinaprender.model.events.userinput;

import ru.mw.jalvanex.payment.CardExpirationDate;

/**
 * The details of a new card, sent once they are valid (UnlinkedCardView): the payment form pays
 * with them and saves the card when asked.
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
