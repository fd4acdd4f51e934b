/*
 * Checked exception with no message or cause, so its type alone tells the caller what happened.
 */
package ru.mw.authentication.errors;

public class UnknownErrorOnPin extends Exception {
    public UnknownErrorOnPin() {
    }

}
