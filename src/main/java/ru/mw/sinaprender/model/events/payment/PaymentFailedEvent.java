/*
 * Payment event carrying the Throwable behind a failed payment.
 */
package ru.mw.sinaprender.model.events.payment;

public class PaymentFailedEvent extends PaymentEvent {
    Throwable error;

    public PaymentFailedEvent(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return error;
    }
}
