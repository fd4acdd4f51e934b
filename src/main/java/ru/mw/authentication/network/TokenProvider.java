/*
 * Single-method source of a token string for code that needs one.
 */
package ru.mw.authentication.network;

public interface TokenProvider {
    String getToken();
}
