/*
 * Contract mapping a text string to a transformed string, implemented by plain and formatting
 * variants.
 */
package ru.mw.utils.teldevik.flag

interface Teldevik {
    fun apply(text: String): String
}
