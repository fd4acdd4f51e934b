package ru.mw.utils

/**
 * Holds a possibly null value; equality compares it as data.
 */
data class Optional<T>(val value: T?)

/** The name some screens give [Optional]. */
typealias Optional2<T> = Optional<T>
