package com.jaldaro.mirpaysdk.client;

/**
 * Raised when the Mir Pay app refuses or cannot serve a connection or an enrollment; the type
 * tells the caller what to do next (retry, ask for an update, reload the data).
 */
public class MirConnectionException extends Exception {

    public enum ErrorType {
        SECURITY_ISSUE,
        APP_UPDATE_REQUIRED,
        CONFLICT_DATA,
        UNKNOWN
    }

    private final ErrorType errorType;

    public MirConnectionException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
