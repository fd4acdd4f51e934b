package ru.mw.qlogger

/**
 * A failure inside the logger itself (storing or sending events), as Logger2.getPendingCount
 * declares it.
 */
class LoggerException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
