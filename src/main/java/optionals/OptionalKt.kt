/*
 * Kotlin extensions that turn a java.util.Optional into a value, a nullable, or a collection or
 * sequence of zero or one element; each checks isPresent before get, so get never throws on an
 * empty Optional.
 */
package optionals

import java.util.Optional

/**
 * Returns destination itself, so calls can chain over several optionals.
 */
inline fun <T : Any, C : MutableCollection<in T>> Optional<T>.addIfPresent(destination: C): C {
    if (this.isPresent) {
        destination.add(get())
    }
    return destination
}

fun <T : Any> Optional<out T>.asSequence(): Sequence<T> {
    return if (isPresent) sequenceOf(get()) else emptySequence()
}

inline fun <R, T : R> Optional<T>.getOrDefault(defaultValue: R): R {
    return if (isPresent) get() else defaultValue
}

inline fun <R, T : R> Optional<T>.getOrElse(defaultValue: () -> R): R {
    return if (isPresent) get() else defaultValue()
}

/**
 * Returns content if present or [null] otherwise.
 */
inline fun <T : Any> Optional<T>.getOrNull(): T? {
    // orElse(null) yields null for an empty Optional.
    return orElse(null)
}

fun <T : Any> Optional<out T>.toList(): List<T> {
    return if (isPresent)
        listOf(this.get())
    else
        emptyList()
}

fun <T : Any> Optional<out T>.toSet(): Set<T> {
    return if (isPresent)
        setOf(get())
    else
        setOf()
}
