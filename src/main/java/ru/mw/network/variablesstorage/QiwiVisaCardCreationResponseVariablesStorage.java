package ru.mw.network.variablesstorage;

import java.util.Date;

import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaCardCreationRequest;

/**
 * Card creation responses are accepted but discarded. addCard and deleteStaleRows store nothing.
 */
public class QiwiVisaCardCreationResponseVariablesStorage implements QiwiVisaCardCreationRequest.QiwiVisaCardCreationResponseVariables {

    @Override
    public void addCard(Long cardId, String pan, String cvv, String alias, String cardType, String cardClass, String regStatus, String paymentToken, Integer cardSortPosition, Date registrationDate, Date validThru) {
        //Nothing to do
    }

    @Override
    public void deleteStaleRows() {
        //Nothing to do
    }

}
