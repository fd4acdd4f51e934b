/*
 * Two error categories that JWTUtilityException carries beside its message.
 */
package com.pelvinex.dmpd.encryption.exception;

public enum ExceptionType {
    INPUT_ERROR,
    SYSTEM_ERROR
}
