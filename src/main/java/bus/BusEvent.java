package bus;

/**
 * An event sent over the payment form's event bus. The first handler that takes it marks it
 * handled, and later handlers skip it.
 */
public class BusEvent {

    private boolean handled;

    public void handle() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }
}
