package ru.mw.utils.teldevik.flag

/**
 * Kept apart from Teldevik, so the two factories' products are not interchangeable.
 */
interface AltTeldevik {
    fun apply(text: String): String
}
