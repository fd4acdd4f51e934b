/*
 * Exception type whose only state is the message passed to Exception.
 */
package ru.mw.authentication.errors

class BiometricLoginException(message: String) : Exception(message)
