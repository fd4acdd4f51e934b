package com.elvevan.android.push_lite.exception;

/**
 * The push provider (FCM, HCM) gave no usable token yet.
 */
public class InvalidTokenException extends Exception {

    public InvalidTokenException(String message) {
        super(message);
    }
}
