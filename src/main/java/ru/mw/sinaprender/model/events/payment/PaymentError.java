/*
 * Payment event carrying the Throwable from a failed payment, exposed through getError.
 */
package ru.mw.sinaprender.model.events.payment;

public class PaymentError extends PaymentEvent {

    Throwable error;

    public PaymentError(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
