/*
 * Teldevik variant that returns its input text unchanged, with no formatting.
 */
package ru.mw.utils.teldevik.flag

internal class PlainTeldevik : Teldevik {
    override fun apply(text: String): String = text
}
