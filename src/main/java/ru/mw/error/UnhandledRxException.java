/*
 * An IllegalStateException that carries the given throwable as its cause.
 */
package ru.mw.error;

public class UnhandledRxException extends IllegalStateException {

    public UnhandledRxException(Throwable cause) {
        super(cause);
    }
}
