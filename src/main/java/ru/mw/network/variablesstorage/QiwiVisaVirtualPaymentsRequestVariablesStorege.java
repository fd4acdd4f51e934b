/*
 * Holds the two identifiers of a virtual-card payments request: getPan returns sourceId and
 * getCardId returns targetId, both as passed to the constructor.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.QiwiVisaVirtualPaymentsRequest;

public class QiwiVisaVirtualPaymentsRequestVariablesStorege implements QiwiVisaVirtualPaymentsRequest.QiwiVisaVirtualPaymentsRequestVariables {

    private String sourceId;
    private String targetId;

    public QiwiVisaVirtualPaymentsRequestVariablesStorege(
            String sourceId, String targetId){
        this.sourceId = sourceId;
        this.targetId = targetId;
    }

    @Override
    public String getPan() {
        return sourceId;
    }

    @Override
    public String getCardId() {
        return targetId;
    }

}
