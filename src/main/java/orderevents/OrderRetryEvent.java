package orderevents;

import viewevents.ViewEvent;

/**
 * Sent by the card order form when its step button moves the order on; the handler calls onNextClicked.
 */
public class OrderRetryEvent extends ViewEvent {
}
