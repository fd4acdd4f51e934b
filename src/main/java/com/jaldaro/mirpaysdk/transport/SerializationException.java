package com.jaldaro.mirpaysdk.transport;

/** A payload that could not be turned into text or read back from it. */
public class SerializationException extends Exception {
    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
