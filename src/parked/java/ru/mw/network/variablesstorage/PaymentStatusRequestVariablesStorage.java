/*
 * Holds the value passed to setStatus and returns it as the transaction number for a payment
 * status request. It is null until setStatus is called.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.PaymentStatusRequest;

public class PaymentStatusRequestVariablesStorage implements PaymentStatusRequest.PaymentStatusRequestVariables {
    String status;

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getTransactionNumber() {
        return status;
    }
}
