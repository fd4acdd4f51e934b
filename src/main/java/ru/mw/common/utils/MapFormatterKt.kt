/*
 * Renders a map as braces enclosing one tab-indented "key : value" line per entry, sorted by key.
 */
package ru.mw.common.utils

fun Map<String, String>.formatSorted(): String  {
    val sb = StringBuilder()
    sb.appendLine("{")
    this
        .toList()
        .sortedBy { it.first }
        .toMap()
        .entries
        .map { (key, value) ->
            "\t$key : $value"
        }
        .joinToString("\n")
        .let {sb.appendLine(it) }

    sb.append("}")
    return sb.toString()
}
