package ru.mw.logger

import appcontext.AppContextHolder
import ru.mw.logger.QLogger

fun getQLogger(): QLogger {
    // Throws ClassCastException if the application context does not implement QLoggerProvider.
    return (AppContextHolder.getContext() as QLoggerProvider).qLogger
}
