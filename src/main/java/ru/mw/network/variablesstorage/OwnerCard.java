/*
 * Supplies a PaymentsSource with two constructor strings: getPan returns owner and getCardId
 * returns cardNumber, both unchanged.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.GetPaymentsRequest.PaymentsSource;

public class OwnerCard implements PaymentsSource {
    private String owner, cardNumber;


    public OwnerCard(String owner, String cardNumber) {
        this.owner = owner;
        this.cardNumber = cardNumber;
    }

    @Override
    public String getPan() {
        return owner;
    }

    @Override
    public String getCardId() {
        return cardNumber;
    }
}
