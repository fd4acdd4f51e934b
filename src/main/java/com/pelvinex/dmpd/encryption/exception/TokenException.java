/*
 * Checked exception the token classes throw, with or without a wrapped cause.
 */
package com.pelvinex.dmpd.encryption.exception;

public class TokenException extends Exception {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
