package orderevents;

import viewevents.ViewEvent;

/**
 * Sent by the card order form once an address suggestion filled the address fields.
 */
public class KeyboardHideEvent extends ViewEvent {
}
