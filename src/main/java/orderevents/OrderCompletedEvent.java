package orderevents;

import viewevents.ViewEvent;

/**
 * Sent by the card order form after a step's order request went through and the flow advanced.
 */
public class OrderCompletedEvent extends ViewEvent {
}
