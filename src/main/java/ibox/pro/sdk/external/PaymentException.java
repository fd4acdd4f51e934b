package ibox.pro.sdk.external;

/**
 * The class represents payment exceptions.
 */
public class PaymentException extends Exception {

    /**
     * Class version.
     */
    private static final long serialVersionUID = 2749030833626120095L;

    /**
     * Simple constructor.
     */
    public PaymentException() {
    }

    /**
     * Constructor with an error message.
     * @param message Error message.
     */
    public PaymentException(String message) {
        // The message is stored as given; a null message leaves getMessage null.
        super(message);
    }

    /**
     * Constructor with a parent error.
     * @param cause Parent error.
     */
    public PaymentException(Throwable cause) {
        // Throwable takes the cause's toString as this exception's message, so callers still see
        // the underlying error text.
        super(cause);
    }

    /**
     * Constructor with an error message and the parent error.
     * @param message Error message.
     * @param cause Parent error.
     */
    public PaymentException(String message, Throwable cause) {
        super(message, cause);
    }
}
