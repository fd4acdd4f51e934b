/*
 * Turns a string into encrypted text and back; only encrypt declares a checked exception.
 */
package ru.mw.qiwiwallet.networking.network.utils;

public interface EncryptionProvider {
    String encrypt(String source) throws Exception;
    String decrypt(String source);
}
