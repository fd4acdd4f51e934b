package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.CardCountryRequest;

/**
 * What a card country lookup (get-card-type) answered: the card's numeric country code ("643" for
 * Russia), or "VVC_CARD" or "QVC_QVP_CARD" for the wallet's own cards.
 */
public class CardCountryResponseVariablesStorage implements CardCountryRequest.CardCountryResponseVariables {

    private String countryCode;

    @Override
    public void setVvcCard() {
        countryCode = "VVC_CARD";
    }

    @Override
    public void setCountryCode(Integer code) {
        countryCode = String.valueOf(code);
    }

    @Override
    public void setQvcQvpCard() {
        countryCode = "QVC_QVP_CARD";
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void deleteStaleRows() {
    }
}
