package orderevents;

import viewevents.ViewEvent;

/**
 * Sent by the card order form while an order request runs; the screen shows progress.
 */
public class ProgressShowEvent extends ViewEvent {
}
