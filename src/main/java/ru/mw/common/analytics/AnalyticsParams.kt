/*
 * Builds a string map keyed by each category's toString(); later duplicate categories win.
 */
package ru.mw.common.analytics

fun buildParams(vararg pairs: Pair<EventCategory, String>): Map<String, String> {
    return pairs.associate { it.first.toString() to it.second }
}
