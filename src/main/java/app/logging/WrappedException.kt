/*
 * Throwable carrying a message and a cause, both passed straight to Throwable's constructor.
 */
package app.logging

class WrappedException(message: String, throwable: Throwable) : Throwable(message, throwable)
