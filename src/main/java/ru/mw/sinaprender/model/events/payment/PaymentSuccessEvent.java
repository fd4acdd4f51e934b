/*
 * Payment event carrying the PaymentResponse of a successful payment, set in the constructor.
 */
package ru.mw.sinaprender.model.events.payment;

import ru.mw.jalvanex.PaymentResponse;

public class PaymentSuccessEvent extends PaymentEvent {
    PaymentResponse response;

    public PaymentSuccessEvent (PaymentResponse response) {
        this.response = response;
    }

    public PaymentResponse getResponse() {
        return response;
    }
}
