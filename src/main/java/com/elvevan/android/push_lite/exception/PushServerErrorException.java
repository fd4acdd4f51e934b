package com.elvevan.android.push_lite.exception;

/**
 * The push server answered a request with an error; errorMessage is the server's description.
 */
public class PushServerErrorException extends Exception {

    private final String errorMessage;

    public PushServerErrorException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
