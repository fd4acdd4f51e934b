package orderevents;

import viewevents.ViewEvent;

/**
 * Sent by the card order form when its fields are cleared after a step change (back or error).
 */
public class OrderStepChangedEvent extends ViewEvent {
}
