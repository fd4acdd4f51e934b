/*
 * Storage type that bounds the response holders' generic parameter; it exposes a single cleanup
 * call.
 */
package ru.mw.qiwiwallet.networking.network.variables;

public interface ResponseVariablesStorage {
    void deleteStaleRows();
}
