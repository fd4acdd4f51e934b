/*
 * Payment event holding the Throwable from a failed card payment.
 */
package ru.mw.sinaprender.model.events.payment;

public class PaymentCardError extends PaymentEvent {
    Throwable error;

    public PaymentCardError(Throwable error) {
        this.error = error;
    }
}
