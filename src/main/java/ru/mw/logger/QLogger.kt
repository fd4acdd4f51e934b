@file:JvmName("QLoggerKt")
@file:JvmMultifileClass

package ru.mw.logger

/**
 * The app's logger under the name the logger module and its users import; it is
 * [ru.mw.qlogger.QLogger].
 */
typealias QLogger = ru.mw.qlogger.QLogger
