/*
 * Checked exception that carries only a detail message supplied by the caller.
 */
package ru.mw.authentication.errors;

public class FingerPrintMigrationException extends Exception {

    public FingerPrintMigrationException(String detailMessage) {
        super(detailMessage);
    }
}
