/*
 * Supplies the transaction number for a payment status query; it is null until setValue is called.
 */
package ru.mw.network.variablesstorage;

import ru.mw.qiwiwallet.networking.network.api.xml.PaymentStatusRequest.PaymentStatusParams;

public class ValueHolder implements PaymentStatusParams {

    String value;

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getTransactionNumber() {
        return value;
    }

}
