/*
 * Checked exception that keeps an ExceptionType alongside its message and cause, so callers can
 * branch on the category without parsing the message.
 */
package com.pelvinex.dmpd.encryption.exception;

public class JWTUtilityException extends Exception {

    private final ExceptionType exceptionType;

    public JWTUtilityException(String message, ExceptionType exceptionType, Throwable cause) {
        super(message, cause);
        this.exceptionType = exceptionType;
    }

    public ExceptionType getExceptionType() {
        return exceptionType;
    }
}
