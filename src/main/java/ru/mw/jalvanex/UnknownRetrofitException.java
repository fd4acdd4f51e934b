/*
 * Unchecked wrapper that keeps the given exception as its cause.
 */
package ru.mw.jalvanex;

public class UnknownRetrofitException extends RuntimeException {
    public UnknownRetrofitException(Exception e) {
        super(e);
    }
}
