/*
 * Payment event carrying the Throwable that caused the error.
 */
package ru.mw.sinaprender.model.events.payment;

public class PaymentErrorEvent extends PaymentEvent {
    Throwable error;

    public PaymentErrorEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
