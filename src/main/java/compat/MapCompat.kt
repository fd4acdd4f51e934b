/*
 * Map helpers that call Java's getOrDefault and remove(key, value) directly; suppressing the
 * visibility errors lets them use Kotlin's internal InlineOnly annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package compat

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

@SinceKotlin("1.2")
@InlineOnly
private inline fun <K, V> Map<out K, V>.getOrDefaultCompat(key: K, defaultValue: V): V =
        (this as java.util.Map<K, V>).getOrDefault(key, defaultValue)

@SinceKotlin("1.2")
@InlineOnly
private inline fun <K, V> MutableMap<out K, out V>.removeIfMatches(key: K, value: V): Boolean =
        (this as MutableMap<K, V>).remove(key, value)
