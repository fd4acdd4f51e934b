package orderevents;

import viewevents.ViewEvent;

/**
 * Asks the card order screen to open the address suggestions for the given address text.
 */
public class AddressSuggestEvent extends ViewEvent {
    private final String address;

    public AddressSuggestEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
