/*
 * Implemented by the application context so that getQLogger can reach the logger.
 */
package ru.mw.logger

interface QLoggerProvider {
    val qLogger: QLogger
}
