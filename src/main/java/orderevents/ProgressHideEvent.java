package orderevents;

import viewevents.ViewEvent;

/**
 * Sent by the card order form when an order request ended; the screen hides progress.
 */
public class ProgressHideEvent extends ViewEvent {
}
