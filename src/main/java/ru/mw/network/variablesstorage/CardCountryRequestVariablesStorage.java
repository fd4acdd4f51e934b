package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.CardCountryRequest;

/**
 * The card number a card country lookup (get-card-type) asks about, and whether it is a
 * MasterCard.
 */
public class CardCountryRequestVariablesStorage implements CardCountryRequest.CardCountryRequestVariables {

    private final String pan;
    private final boolean mastercard;

    public CardCountryRequestVariablesStorage(String pan, boolean mastercard) {
        this.pan = pan;
        this.mastercard = mastercard;
    }

    @Override
    public String getPan() {
        // the card number is sent without the spaces of its mask
        return pan == null ? null : pan.replaceAll("\\s", "");
    }

    @Override
    public Boolean isMastercard() {
        return mastercard;
    }
}
