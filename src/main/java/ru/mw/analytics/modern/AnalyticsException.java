/*
 * A checked exception that holds only a message string, with no cause.
 */
package ru.mw.analytics.modern;

public class AnalyticsException extends Exception {
    public AnalyticsException(String message) {
        super(message);
    }
}
