/*
 * Wraps a throwable so that it is kept as this exception's cause.
 */
package ru.mw.logger

class QLoggerSendingException(cause: Throwable) : Exception(cause)
