/*
 * Gives top-level access to the logger held by the application context.
 */
@file:JvmName("QLoggerKt")
@file:JvmMultifileClass

package ru.mw.logger

import app.config.AppContextHolder

fun getQLogger(): QLogger {
    return (AppContextHolder.context as QLoggerProvider).qLogger
}

