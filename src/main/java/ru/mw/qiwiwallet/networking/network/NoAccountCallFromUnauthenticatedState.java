/*
 * Checked exception with no fields, message or behaviour of its own.
 */
package ru.mw.qiwiwallet.networking.network;

public class NoAccountCallFromUnauthenticatedState extends Exception {
}
