/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package com.elvevan.android.push_lite.exception;

public class PushServerInteractionException extends Exception {

    public PushServerInteractionException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
