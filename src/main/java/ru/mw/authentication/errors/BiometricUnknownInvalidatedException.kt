/*
 * Message-less exception that callers can tell apart only by its class.
 */
package ru.mw.authentication.errors

class BiometricUnknownInvalidatedException : Exception()
