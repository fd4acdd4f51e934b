/*
 * Removes plain spaces and turns commas into dots in a decimal string.
 */
package ru.mw.common.base

fun String.normalizeDecimal(): String {
    return this
        .replace(" ", "")
        .replace(",", ".")
}
