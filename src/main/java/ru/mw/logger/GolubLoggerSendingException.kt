/*
 * Exception carrying only a cause, whose message comes from that cause.
 */
package ru.mw.logger

class GolubLoggerSendingException(cause: Throwable) : Exception(cause)
