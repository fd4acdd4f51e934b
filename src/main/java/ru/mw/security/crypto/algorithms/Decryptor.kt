/*
 * Declares decryption that yields the plain text as a String, or null.
 */
package ru.mw.security.crypto.algorithms

interface Decryptor {
    fun decrypt(): String?
}
