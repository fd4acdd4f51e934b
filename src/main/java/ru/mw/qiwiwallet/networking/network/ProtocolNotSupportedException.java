/*
 * Checked exception whose sole member is its serialization version identifier.
 */
package ru.mw.qiwiwallet.networking.network;

public class ProtocolNotSupportedException extends Exception {
    private static final long serialVersionUID = 3983238304042184557L;
}
