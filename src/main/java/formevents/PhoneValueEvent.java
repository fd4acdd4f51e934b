package formevents;

import viewevents.ViewEvent;

/**
 * Sent by a payment form to its screen with the phone number entered in the form;
 * CellularPaymentFragment opens the providers list for it.
 */
public class PhoneValueEvent extends ViewEvent {

    private final String phoneValue;

    public PhoneValueEvent(String phoneValue) {
        this.phoneValue = phoneValue;
    }

    public String getPhoneValue() {
        return phoneValue;
    }
}
