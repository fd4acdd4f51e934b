/*
 * Holds four strings filled through setters and exposes them through the request interface's
 * getters. getFromName returns the card number, getFromNameFirst returns cardPin, getFromAddress
 * returns the card holder and getDocumentNumber returns the contract id. Each field stays null
 * until its setter is called, so the getters can return null.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.ReissueQiwiVisaCardRequest;

public class ReissueQiwiVisaCardRequestVariablesStorage implements ReissueQiwiVisaCardRequest.ReissueQiwiVisaCardRequestVariables {
    private String cardNumber;
    private String cardHolder;
    private String contractId;
    private String cardPin;

    @Override
    public String getFromName() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber){
        this.cardNumber = cardNumber;
    }

    @Override
    public String getFromNameFirst() {
        return cardPin;
    }

    public void setCardPin(String cardPin) {
        this.cardPin = cardPin;
    }

    @Override
    public String getFromAddress() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    @Override
    public String getDocumentNumber() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
