package viewevents;

import bus.BusEvent;

/**
 * A bus event raised by a view of the payment form (back, close, error, values it holds).
 */
public class ViewEvent extends BusEvent {
}
