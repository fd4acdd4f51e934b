/*
 * Pairs an UnlinkedCardRequest with a message; the one-argument constructor leaves the request
 * null.
 */
package ru.mw.sinaprender.request.unlinkedCard;

public class UnlinkedCardResult {
    UnlinkedCardRequest request;
    String message;

    public UnlinkedCardResult(UnlinkedCardRequest request, String message) {
        this.request = request;
        this.message = message;
    }

    public UnlinkedCardResult(String message) {
        this(null, message);
    }

    /**
     * Returns null for results built with only a message.
     */
    public UnlinkedCardRequest getRequest() {
        return request;
    }

    public String getMessage() {
        return message;
    }
}
