/*
 * Payment event pairing a PaymentResponse with an ErrorInfo; the ErrorInfo is returned by
 * getStorage, and both are set once in the constructor.
 */
package ru.mw.sinaprender.model.events.payment;

import ru.mw.network.variablesstorage.ErrorInfo;
import ru.mw.jalvanex.PaymentResponse;

public class PaymentResponseEvent extends PaymentEvent {
    PaymentResponse response;
    ErrorInfo storage;

    public PaymentResponseEvent(PaymentResponse response, ErrorInfo storage) {
        this.response = response;
        this.storage = storage;
    }

    public PaymentResponse getResponse() {
        return response;
    }

    public ErrorInfo getStorage() {
        return storage;
    }
}
