package ibox.pro.sdk.external;

import java.util.Locale;

/**
 * The class represents processing exceptions.
 */
public class ProcessingException extends Exception {

    /**
     * Response code.
     */
    private int code;

    /**
     * Constructor by message and response code.
     * @param code Response code.
     * @param message Error description.
     */
    public ProcessingException(int code, String message) {
        // The message becomes "message(code)", e.g. "Declined(5)". The English locale keeps the
        // digits ASCII on any device locale.
        super(String.format(Locale.ENGLISH, "%s(%d)", message, code));
        this.code = code;
    }

    /**
     * Constructor by message.
     * @param message Error description.
     */
    public ProcessingException(String message) {
        super(message);
        // A code of -1 marks an error without a response code.
        this.code = -1;
    }

    /**
     * Returns the response code.
     * @return Response code.
     */
    public int getCode() {
        return code;
    }
}
