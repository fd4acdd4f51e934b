/*
 * Carries the card type, card number and date range of a card or plastic payments request; the
 * constructor sets them once and the matching getters return them.
 */
package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardOrPlasticPaymentsRequest;

public class QiwiVisaCardOrPlasticPaymentsRequestVariableStorage implements QiwiVisaCardOrPlasticPaymentsRequest.QiwiVisaCardOrPlasticPaymentsRequestVariable {

    private QiwiVisaCardOrPlasticPaymentsRequest.CardType cardType;
    private String cardNumber;
    private Date startDate;
    private Date endDate;

    /**
     * No argument is validated, and the Date references are stored as passed, so a caller that
     * later changes those Date objects changes what the request reports.
     */
    public QiwiVisaCardOrPlasticPaymentsRequestVariableStorage(QiwiVisaCardOrPlasticPaymentsRequest.CardType cardType,
                                                               String cardNumber,
                                                               Date startDate,
                                                               Date endDate){
        this.cardType = cardType;
        this.cardNumber = cardNumber;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public QiwiVisaCardOrPlasticPaymentsRequest.CardType getCardType() {
        return cardType;
    }

    @Override
    public String getPan() {
        // Answers the interface's getPan with the cardNumber constructor argument.
        return cardNumber;
    }

    @Override
    public Date getFromDate() {
        return startDate;
    }

    @Override
    public Date getTillDate() {
        return endDate;
    }

}
