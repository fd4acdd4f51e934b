package ru.mw.logger

import ru.mw.logger.QLogger

/**
 * getQLogger expects the object from AppContextHolder.getContext() to implement this.
 */
interface QLoggerProvider {
    val qLogger: QLogger
}
