/*
 * Holds the card id given at construction and returns it unchanged through getCardId as the
 * variable of a card cancellation request.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardCancellationRequest;

public class QiwiVisaCardBlockedRequestVariablesStorage implements QiwiVisaCardCancellationRequest.QiwiVisaCardBlockedRequestVariables{

    private Long cardId;
    public QiwiVisaCardBlockedRequestVariablesStorage(Long cardId){
        this.cardId = cardId;
    }
    @Override
    public Long getCardId() {
        return cardId;
    }

}
