/*
 * Input event carrying card data typed in by hand: expiration date, number, cardholder and a
 * validity flag. The flag is whatever the sender computed, and nothing here checks the other
 * values against it. All four values are set in the constructor and only read afterwards.
 */
package ru.mw.sinaprender.model.events.userinput;

import ru.mw.jalvanex.payment.CardExpirationDate;

public class UnlinkedCardDataChanged extends FieldsProviderInputEvent {
    CardExpirationDate expirationDate;
    String cardNumber;
    String cardholder;
    boolean valid;

    public UnlinkedCardDataChanged(CardExpirationDate expirationDate, String cardNumber, String cardholder, boolean valid) {
        this.expirationDate = expirationDate;
        this.cardNumber = cardNumber;
        this.cardholder = cardholder;
        this.valid = valid;
    }

    public CardExpirationDate getExpirationDate() {
        return expirationDate;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardholder() {
        return cardholder;
    }

    public boolean isValid() {
        return valid;
    }
}
