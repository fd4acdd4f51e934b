/*
 * Checked exception with a public message field that is separate from Throwable's getMessage().
 */
package ru.mw.hce.model;

public class HCEApiError extends Exception {
    public String message;
}
