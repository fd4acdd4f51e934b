/*
 * Records the card type reported by a card type request as a string, which getCardType returns;
 * the last callback received wins.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.GetCardTypeRequest.CardTypeView;

public class CardTypeHolder implements CardTypeView {

    private String cardType;

    public String getCardType() {
        return cardType;
    }

    @Override
    public void onQvcQvpCard() {
        cardType = "QVC_QVP_CARD";
    }

    @Override
    public void onCardType(Integer cardType) {
        // Zero-pads to three digits; for example, 7 becomes "007" while 1234 stays "1234".
        this.cardType = String.format("%03d", cardType);
    }

    @Override
    public void onVvcCard() {
        this.cardType = "VVC_CARD";
    }

    @Override
    public void deleteUnlisted() {
    }

}
