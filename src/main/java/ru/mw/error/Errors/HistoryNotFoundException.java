/*
 * Keeps the parent's body parsing and message but reports HTTP code 404 instead of 500.
 */
package ru.mw.error.Errors;

public class HistoryNotFoundException extends EdgeInternalServiceErrorException {
    @Override
    public int getHttpCode() {
        return 404;
    }
}
