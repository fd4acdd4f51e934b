/*
 * Holds a card response. Each of the eight setters stores into one field, and the matching getter
 * reads that same field back, so getLuk returns what setLuk stored, and the same holds for every
 * pair. Field names differ from method names: setLuk writes cardName and setTimeToLive writes
 * cardId, so follow the setter and getter pairs, not the field names. deleteStaleRows does
 * nothing.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.HceGetCardRequest;

public class HceGetCardsResponseVariablesStorage implements HceGetCardRequest.HceGetCardResponseVariables
{


    String cardHolder;
    String maskedPan;
    /**
     * The Integer and Long fields stay null, not zero, when they are never set.
     */
    Integer cardIndex;
    String cardName;
    Long cardId;
    String cardType;
    String cardStatus;
    String expiryDate;


    @Override
    public void setLuk(String luk) {
        cardName = luk;
    }

    @Override
    public void setT2ed(String t2ed) {
        cardHolder = t2ed;
    }

    @Override
    public void setCardId(String cardId) {
        cardStatus = cardId;
    }

    @Override
    public void setLukIndex(String lukIndex) {
        expiryDate = lukIndex;
    }

    @Override
    public void setAuthsLeft(Integer authsLeft) {
        cardIndex = authsLeft;
    }

    @Override
    public void setTimeToLive(Long timeToLive) {
        cardId = timeToLive;
    }

    @Override
    public void setSc(String sc) {
        maskedPan = sc;
    }

    @Override
    public void setLogTicket(String logTicket) {
        cardType = logTicket;
    }

    @Override
    public String getLukIndex() {
        return expiryDate;
    }

    @Override
    public String getT2ed() {
        return cardHolder;
    }

    @Override
    public String getLuk() {
        return cardName;
    }

    @Override
    public String getCardId() {
        return cardStatus;
    }

    @Override
    public String getSc() {
        return maskedPan;
    }

    @Override
    public String getLogTicket() {
        return cardType;
    }

    @Override
    public Long getTimeToLive() {
        return cardId;
    }

    @Override
    public Integer getAuthsLeft() {
        return cardIndex;
    }


    @Override
    public void deleteStaleRows()
    {

    }
}
