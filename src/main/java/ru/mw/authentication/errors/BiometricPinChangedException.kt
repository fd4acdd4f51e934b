/*
 * Exception with no message or cause; only its class identifies it.
 */
package ru.mw.authentication.errors

class BiometricPinChangedException : Exception()
