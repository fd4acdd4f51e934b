/*
 * Reads tuning integers from system properties prefixed io.ktor.utils.io and builds atomic long
 * field updaters from Kotlin property references.
 */
package ktor.io.utils

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import kotlin.reflect.KProperty1

internal fun readIntProperty(name: String, default: Int): Int {
    val fullName = "io.ktor.utils.io.$name"

    val raw = try {
        System.getProperty(fullName)
    } catch (e: SecurityException) {
        null
    }

    // A missing property, a SecurityException or a non-numeric value like "abc" all yield default.
    return raw?.toIntOrNull() ?: default
}

internal inline fun <reified Owner : Any> atomicLongUpdater(property: KProperty1<Owner, Long>): AtomicLongFieldUpdater<Owner> =
        AtomicLongFieldUpdater.newUpdater(Owner::class.java, property.name)
