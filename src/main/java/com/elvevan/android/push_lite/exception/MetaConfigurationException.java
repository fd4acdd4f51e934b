/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.elvevan.android.push_lite.exception;

public class MetaConfigurationException extends RuntimeException {

    public MetaConfigurationException(String exceptionMessage) {
        super(exceptionMessage);
    }
}
