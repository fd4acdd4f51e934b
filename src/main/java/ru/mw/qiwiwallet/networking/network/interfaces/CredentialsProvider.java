/*
 * Supplies a login and a password as plain strings on request.
 */
package ru.mw.qiwiwallet.networking.network.interfaces;

public interface CredentialsProvider {
    String getLogin();

    String getPassword();
}
