package orderevents;

import viewevents.ViewEvent;

/**
 * Asks the card order screen to go back one step.
 */
public class OrderCancelEvent extends ViewEvent {
}
