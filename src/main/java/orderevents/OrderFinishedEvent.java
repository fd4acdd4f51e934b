package orderevents;

import viewevents.ViewEvent;

/**
 * Sent by the card order form when the order is done; the screen opens the final screen.
 */
public class OrderFinishedEvent extends ViewEvent {
}
