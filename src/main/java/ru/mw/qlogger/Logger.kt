package ru.mw.qlogger

/**
 * The name some modules and view models give the app's logger; it is the same [QLogger].
 */
typealias Logger = QLogger
