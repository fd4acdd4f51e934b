package paymentevents;

import bus.BusEvent;

/**
 * Sent to the payment form's handlers once the form has been shown.
 */
public class PaymentUpdateEvent extends BusEvent {
}
