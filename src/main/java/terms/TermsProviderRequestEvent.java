package terms;

import formevents.PhoneValueEvent;

/**
 * CellularsDelegate asks for the providers (terms) of the entered phone number: the screen
 * (CellularPaymentFragment) receives it as the {@link PhoneValueEvent} it handles.
 */
public class TermsProviderRequestEvent extends PhoneValueEvent {

    public TermsProviderRequestEvent(String phoneValue) {
        super(phoneValue);
    }
}
