/*
 * Checked exception carrying only a fixed serialization version identifier.
 */
package ru.mw.qiwiwallet.networking.network;

public class NotAuthenticatedException extends Exception {
    private static final long serialVersionUID = 5757629371278863853L;
}
