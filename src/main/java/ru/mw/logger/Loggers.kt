@file:JvmName("QLoggerKt")
@file:JvmMultifileClass

package ru.mw.logger

/**
 * The names the app's files call the logger by: each gives the application's logger, as
 * [getQLogger] does.
 */
fun qLogger(): QLogger = getQLogger()

fun logger(): QLogger = getQLogger()

fun getLogger(): QLogger = getQLogger()

fun defaultLogger(): QLogger = getQLogger()
