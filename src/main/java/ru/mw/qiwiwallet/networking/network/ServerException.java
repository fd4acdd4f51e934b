/*
 * Checked exception carrying an integer status code fixed at construction.
 */
package ru.mw.qiwiwallet.networking.network;

public class ServerException extends Exception {

    public ServerException(int statusCode) {
        this.statusCode = statusCode;
    }

    private final int statusCode;
}
